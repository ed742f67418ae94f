/*
 * Draws DesmondGunEntity as a textured OBJ model, plus two glow effects at its barrel tip. The
 * render method runs the base renderer, then draws the model turned to the entity's yaw and pitch
 * and scaled, and pops that pose. It then adds a growing barrel glow during the charge window and
 * a muzzle flash when the entity reports firing. Both effects move to the barrel tip, turn to face
 * the camera through GunBulletRenderer.faceCamera and stack full-bright billboards made by
 * renderBillboard.
 */
package org.telralia.grippers.render;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.telralia.grippers.entity.DesmondGunEntity;

@Environment(EnvType.CLIENT)
public class DesmondGunRenderer extends class_897<DesmondGunEntity> {

    private static final class_2960 GUN_TEXTURE = class_2960.method_60655(
            "grippers", "textures/entity/gun.png");
    /**
     * The billboards draw on this white texture, so their vertex colours show as given.
     */
    private static final class_2960 WHITE_TEX = class_2960.method_60655(
            "minecraft", "textures/misc/white.png");

    /**
     * Only one material is mapped; any other group also gets the gun texture.
     */
    private static final Map<String, class_2960> MATERIAL_TEXTURES = Map.of(
            "Material.002", GUN_TEXTURE
    );

    /**
     * Works with the divide by 16 in drawVertex, so each OBJ unit ends up 50/16 = 3.125 units in
     * the pose.
     */
    private static final float MODEL_SCALE = 50f;

    private final MultiMaterialObjModel model;

    public DesmondGunRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Loaded once when the renderer is built; every gun entity drawn by this renderer shares
        // it.
        this.model = MultiMaterialObjLoader.load(ctx.method_32169(), "geo/gun.obj");
    }

    @Override
    public class_2960 method_3931(DesmondGunEntity entity) {
        return GUN_TEXTURE;
    }

    // Always render, regardless of the frustum.
    @Override
    public boolean method_3933(DesmondGunEntity entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void method_3936(DesmondGunEntity entity, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 consumers, int light) {
        // The base work runs first, on the pose as it stands before any of this method's pushes.
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);

        matrices.method_22903();

        // Raw yaw and pitch, not blended with tickDelta, so the model turns in per-tick steps.
        float entityYaw = entity.method_36454();
        float entityPitch = entity.method_36455();
        // Yaw is applied first, so the pitch tilts the model about its own turned X axis.
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(-entityYaw)));
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(entityPitch)));
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();
        for (Map.Entry<String, List<MultiMaterialObjModel.Vertex>> group : model.materialGroups.entrySet()) {
            class_2960 texture = MATERIAL_TEXTURES.getOrDefault(group.getKey(), GUN_TEXTURE);
            class_4588 consumer = consumers.getBuffer(class_1921.method_23578(texture));
            List<MultiMaterialObjModel.Vertex> triangles = group.getValue();
            // Flat triangle list, so a trailing 1 or 2 vertices are skipped. Each triangle is sent
            // in both windings so either side shows, each as a quad repeating its last corner,
            // since the layer groups vertices in fours.
            for (int i = 0; i < triangles.size() - 2; i += 3) {
                MultiMaterialObjModel.Vertex v0 = triangles.get(i);
                MultiMaterialObjModel.Vertex v1 = triangles.get(i + 1);
                MultiMaterialObjModel.Vertex v2 = triangles.get(i + 2);
                drawVertex(consumer, pos, entry, v0);
                drawVertex(consumer, pos, entry, v1);
                drawVertex(consumer, pos, entry, v2);
                drawVertex(consumer, pos, entry, v2);
                drawVertex(consumer, pos, entry, v2);
                drawVertex(consumer, pos, entry, v1);
                drawVertex(consumer, pos, entry, v0);
                drawVertex(consumer, pos, entry, v0);
            }
        }

        // Popped before the effects, so the glow and flash are neither rotated nor scaled by the
        // model pose.
        matrices.method_22909();

        // Barrel glow while charging, between warmup and the fire tick
        int age = entity.getAge();
        // The glow shows from the first tick after warmup through the fire tick, inclusive.
        if (age > entity.getWarmupTicks() && age <= entity.getFireTick()) {
            renderBarrelGlow(entity, matrices, consumers, tickDelta);
        }

        // Muzzle flash on fire frame
        if (entity.isFiring()) {
            renderMuzzleFlash(entity, matrices, consumers, tickDelta);
        }
    }

    private void renderBarrelGlow(DesmondGunEntity entity, class_4587 matrices,
                                  class_4597 consumers, float tickDelta) {
        int chargeProgress = entity.getAge() - entity.getWarmupTicks();
        // Reaches 1 twenty ticks after warmup; for example, 5 ticks in gives 0.25, a size of 0.325
        // before the pulse and an outer alpha of 50.
        float chargePercent = chargeProgress / 20.0f;
        float size = 0.2f + chargePercent * 0.5f;

        // The pulse factor runs from 0.7 to 1.3 and is driven by whole ticks, so tickDelta has no
        // effect here.
        float pulse = (float) (1.0 + 0.3 * Math.sin(entity.getAge() * 0.5));
        size *= pulse;

        // Offset from the entity origin to the barrel tip
        class_243 barrel = entity.getBarrelTipPos();
        class_243 entityPos = entity.method_19538();
        double rx = barrel.field_1352 - entityPos.field_1352;
        double ry = barrel.field_1351 - entityPos.field_1351;
        double rz = barrel.field_1350 - entityPos.field_1350;

        class_4588 consumer = consumers.getBuffer(class_1921.method_42600(WHITE_TEX));
        matrices.method_22903();
        matrices.method_22904(rx, ry, rz);
        GunBulletRenderer.faceCamera(matrices);

        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();
        // Only the outer glow fades in with the charge; the inner core is always opaque.
        int alpha = (int) (200 * chargePercent);

        // Outer orange glow
        renderBillboard(consumer, pos, entry, size, 255, 140, 0, alpha);
        // Inner white core
        renderBillboard(consumer, pos, entry, size * 0.4f, 255, 255, 255, 255);

        matrices.method_22909();
    }

    /**
     * Unlike the glow, the flash has a fixed size on every frame it shows.
     */
    private void renderMuzzleFlash(DesmondGunEntity entity, class_4587 matrices,
                                   class_4597 consumers, float tickDelta) {
        class_243 barrel = entity.getBarrelTipPos();
        class_243 entityPos = entity.method_19538();
        double rx = barrel.field_1352 - entityPos.field_1352;
        double ry = barrel.field_1351 - entityPos.field_1351;
        double rz = barrel.field_1350 - entityPos.field_1350;

        class_4588 consumer = consumers.getBuffer(class_1921.method_42600(WHITE_TEX));
        matrices.method_22903();
        matrices.method_22904(rx, ry, rz);
        GunBulletRenderer.faceCamera(matrices);

        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();

        // Three layered quads: an amber base of half-width 1.5, a white core of 0.75 and a faint
        // orange halo of 3.0, drawn in that order.
        float flash = 1.5f;
        renderBillboard(consumer, pos, entry, flash, 255, 200, 50, 200);
        renderBillboard(consumer, pos, entry, flash * 0.5f, 255, 255, 255, 255);
        renderBillboard(consumer, pos, entry, flash * 2.0f, 255, 100, 0, 60);

        matrices.method_22909();
    }

    /**
     * The quad lies in the pose's XY plane facing +Z, which the callers turn to the camera, and
     * spans 2*size per side. 0xF000F0 is full block and sky light, so world lighting does not
     * dim it.
     */
    private void renderBillboard(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                                 float size, int r, int g, int b, int a) {
        // Corners go counter-clockwise from the bottom left as seen from +Z, with UVs matching the
        // corner positions.
        consumer.method_22918(pos, -size, -size, 0f)
                .method_1336(r, g, b, a).method_22913(0f, 0f)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0)
                .method_60831(entry, 0f, 0f, 1f);
        consumer.method_22918(pos, size, -size, 0f)
                .method_1336(r, g, b, a).method_22913(1f, 0f)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0)
                .method_60831(entry, 0f, 0f, 1f);
        consumer.method_22918(pos, size, size, 0f)
                .method_1336(r, g, b, a).method_22913(1f, 1f)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0)
                .method_60831(entry, 0f, 0f, 1f);
        consumer.method_22918(pos, -size, size, 0f)
                .method_1336(r, g, b, a).method_22913(0f, 1f)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0)
                .method_60831(entry, 0f, 0f, 1f);
    }

    private void drawVertex(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                            MultiMaterialObjModel.Vertex v) {
        // Positions are divided by 16 before the pose scale, and the same full-bright light as the
        // billboards makes the model ignore world light.
        consumer.method_22918(pos, v.x() / 16f, v.y() / 16f, v.z() / 16f)
                .method_1336(255, 255, 255, 255)
                .method_22913(v.u(), v.v())
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_60831(entry, v.nx(), v.ny(), v.nz());
    }
}
