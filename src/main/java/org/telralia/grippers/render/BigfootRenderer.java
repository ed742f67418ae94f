/*
 * Draws BigfootEntity from a multi-material OBJ model, loaded once per renderer, with motion made
 * in code rather than skeletal animation. The render method runs the base renderer, then pushes a
 * pose and turns it to the interpolated body yaw. It adds a stomp hop, a walk bob or idle
 * breathing, scales by 9 and streams every material group as triangles. Each OBJ material name
 * picks a texture through a fixed map, and drawVertex writes each corner with a white tint and the
 * scene light.
 */
package org.telralia.grippers.render;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.telralia.grippers.entity.BigfootEntity;

@Environment(EnvType.CLIENT)
public class BigfootRenderer extends class_897<BigfootEntity> {

    private static final class_2960 BODY_TEXTURE = class_2960.method_60655(
            "grippers", "textures/entity/bigfoot_body.png");
    private static final class_2960 FUR_TEXTURE = class_2960.method_60655(
            "grippers", "textures/entity/bigfoot_fur.png");

    // Mapping from MTL material names to textures.
    private static final Map<String, class_2960> MATERIAL_TEXTURES = Map.of(
            "Bigfoot_Body_Inst_HQ.001", BODY_TEXTURE,
            "HairShader_Bigfoot_Hair_Inst", FUR_TEXTURE
    );

    /**
     * Applied after the motion offsets, so hop and bob distances are not multiplied by it.
     */
    private static final float MODEL_SCALE = 9f;

    private final MultiMaterialObjModel model;

    public BigfootRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.model = MultiMaterialObjLoader.load(ctx.method_32169(), "geo/bigfoot.obj");
        this.field_4673 = 1.8f;
    }

    @Override
    public class_2960 method_3931(BigfootEntity entity) {
        return BODY_TEXTURE;
    }

    @Override
    public void method_3936(BigfootEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);

        matrices.method_22903();

        // Face along the interpolated body yaw.
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(-bodyYaw)));

        if (entity.isStomping()) {
            // Hop up and down while stomping.
            float t = (entity.field_6012 + tickDelta) * (float) Math.PI / 2.0f;
            float hop = Math.abs(class_3532.method_15374(t));          // 0..1
            matrices.method_46416(0f, hop * 0.25f, 0f);

            // Squash-stretch: squash on the bottom of a bounce, stretch on top.
            float squash = 1.0f - 0.12f * (1.0f - hop);               // ~0.88 near ground, 1.0 at peak
            float stretch = 1.0f / squash;
            matrices.method_22905(stretch * 0.95f + 0.05f, squash, stretch * 0.95f + 0.05f);

            // Slight forward lean.
            matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(6.0)));
        } else {
            // Walking / idle, driven by the limb animator.
            float limbSpeed = entity.field_42108.method_48570(tickDelta);
            float limbPos   = entity.field_42108.method_48572(tickDelta);
            // Below this speed the entity counts as idle and breathes instead.
            if (limbSpeed > 0.02f) {
                // Vertical bob: abs-sine, one hump per footfall.
                float amp = Math.min(1f, limbSpeed * 1.5f);
                float step = Math.abs(class_3532.method_15374(limbPos * 0.6662f));
                matrices.method_46416(0f, step * 0.22f * amp, 0f);

                // Small sideways sway.
                float sway = class_3532.method_15374(limbPos * 0.3331f) * 7f * amp;
                matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(sway)));

                // Slight forward lean while striding.
                matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(4f * amp)));
            } else {
                // Idle breathing.
                float breathe = class_3532.method_15374((entity.field_6012 + tickDelta) * 0.08f) * 0.01f;
                matrices.method_22905(1f, 1f + breathe, 1f);
            }
        }

        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        // Taken after all the transforms so that every vertex gets the full pose.
        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();
        for (Map.Entry<String, List<MultiMaterialObjModel.Vertex>> group : model.materialGroups.entrySet()) {
            class_2960 texture = MATERIAL_TEXTURES.getOrDefault(group.getKey(), BODY_TEXTURE);
            // One buffer is fetched per material group, so each texture's triangles go to their
            // own layer.
            class_4588 consumer = consumers.getBuffer(class_1921.method_23578(texture));
            List<MultiMaterialObjModel.Vertex> triangles = group.getValue();
            // The list is read as flat triangles; the bound skips a trailing 1 or 2 vertices, and
            // an empty list draws nothing.
            for (int i = 0; i < triangles.size() - 2; i += 3) {
                MultiMaterialObjModel.Vertex v0 = triangles.get(i);
                MultiMaterialObjModel.Vertex v1 = triangles.get(i + 1);
                MultiMaterialObjModel.Vertex v2 = triangles.get(i + 2);
                // Draw both windings to avoid back-face culling, each as a quad repeating its last
                // corner, since the layer groups vertices in fours
                drawVertex(consumer, pos, entry, v0, light);
                drawVertex(consumer, pos, entry, v1, light);
                drawVertex(consumer, pos, entry, v2, light);
                drawVertex(consumer, pos, entry, v2, light);
                drawVertex(consumer, pos, entry, v2, light);
                drawVertex(consumer, pos, entry, v1, light);
                drawVertex(consumer, pos, entry, v0, light);
                drawVertex(consumer, pos, entry, v0, light);
            }
        }
        matrices.method_22909();
    }

    private void drawVertex(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                            MultiMaterialObjModel.Vertex v, int light) {
        // Positions go in unscaled, the white tint leaves the texture colour as it is, and the
        // light comes from the render call.
        consumer.method_22918(pos, v.x(), v.y(), v.z())
                .method_1336(255, 255, 255, 255)
                .method_22913(v.u(), v.v())
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, v.nx(), v.ny(), v.nz());
    }
}
