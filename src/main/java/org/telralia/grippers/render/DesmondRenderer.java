package org.telralia.grippers.render;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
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
import org.telralia.grippers.entity.DesmondEntity;

/**
 * Draws the boss from an OBJ model split by material. Each attack state adds its own scale, spin
 * or squash, and attack state 4 adds expanding laser rings.
 */
@Environment(EnvType.CLIENT)
public class DesmondRenderer extends class_897<DesmondEntity> {

    private static final class_2960 BODY_TEXTURE = class_2960.method_60655("grippers", "textures/entity/desmond_body.png");
    private static final class_2960 GUN_TEXTURE = class_2960.method_60655("grippers", "textures/entity/desmond_gun.png");
    private static final class_2960 WHITE_TEX = class_2960.method_60655("minecraft", "textures/misc/white.png");
    private static final Map<String, class_2960> MATERIAL_TEXTURES = Map.of(
            "Material.001", BODY_TEXTURE,
            "Material.002", GUN_TEXTURE
    );
    private final MultiMaterialObjModel model;

    /**
     * Combined with the /16 in drawVertex, one OBJ unit becomes 45/16 ≈ 2.8 units. The boulder's
     * 4x makes that 11.25.
     */
    private static final float MODEL_SCALE = 45f;

    public DesmondRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Loaded once per renderer, so every entity drawn by it shares this model.
        this.model = MultiMaterialObjLoader.load(ctx.method_32169(), "geo/desmond.obj");
    }

    @Override
    public class_2960 method_3931(DesmondEntity entity) {
        // Only a fallback texture. The draw loop binds a texture per material group.
        return BODY_TEXTURE;
    }

    @Override
    public boolean method_3933(DesmondEntity entity, class_4604 frustum, double x, double y, double z) {
        // Ignores the frustum and position and always returns true.
        return true;
    }

    @Override
    public void method_3936(DesmondEntity entity, float yaw, float tickDelta, class_4587 matrices,
                       class_4597 consumers, int light) {
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);

        int attackState = entity.getAttackState();
        int timer = entity.getAttackTimer();
        int stageNum = entity.getBossStageNumber();

        // Popped before the laser rings, so neither the attack transforms nor MODEL_SCALE apply to
        // them.
        matrices.method_22903();

        // ---- Attack-specific model transforms ----

        // Boulder roll — model grows large and rolls, then shrinks back
        if (attackState == DesmondEntity.ATTACK_BOULDER_ROLL) {
            // The scale is uniform, so its order relative to the roll rotations does not change
            // the result.
            float boulderScale = computeBoulderScale(timer);
            matrices.method_22905(boulderScale, boulderScale, boulderScale);
            // Spin the boulder during the rolling phase
            if (timer >= 30 && timer < 150) {
                // Turns 20 degrees per tick from tick 30, reaching 2380 degrees about X by tick
                // 149. Z turns at 0.7 of that.
                float rollAngle = (timer - 30) * 20f;
                matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(rollAngle)));
                matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(rollAngle * 0.7f)));
            }
        }

        // Spin attack — body rotates with acceleration, completing full revolutions
        // Phase 1 (0–19): Quadratic acceleration → up to 300°
        // Phase 2 (20–99): Constant high speed → 2400° more
        // Phase 3 (100–120): Linear deceleration → 300° more
        // Total: 3000°, a little over 8 full rotations
        if (attackState == DesmondEntity.ATTACK_SPINNING) {
            float spinAngle = computeSpinAngle(timer);
            matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(spinAngle)));
        }

        // Shockwave hop — bounce up and squash down
        if (attackState == DesmondEntity.ATTACK_RIPPER_HOP) {
            // Each hop lasts 35 ticks: 25 airborne, then 10 for landing.
            int hopLocal = timer % 35;
            if (hopLocal < 25) {
                // Rising/falling arc
                float prog = hopLocal / 25f;
                // Stretch peaks at 1.15 mid-arc (hopLocal 12.5). X and Z shrink to 1/sqrt(1.15) ≈
                // 0.93, so x*y*z stays 1.
                float stretch = 1f + 0.15f * (float) Math.sin(prog * Math.PI);
                float squash = 1f / (float) Math.sqrt(stretch);
                matrices.method_22905(squash, stretch, squash);
            } else {
                // Brief squash on landing
                float landProg = (hopLocal - 25) / 10f;
                // Y dips to 0.85 on touchdown and eases back to 1 by hopLocal 30, then holds for
                // the last 5 ticks. X and Z grow to 1/squash, about 1.18 at the dip.
                float squash = 1f - 0.15f * Math.max(0, 1f - landProg * 2f);
                float stretch = 1f / squash;
                matrices.method_22905(stretch, squash, stretch);
            }
        }

        // Base model scale
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        // ---- Render OBJ model (UVs and normals are in raw OBJ coordinates) ----
        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();
        for (var group : model.materialGroups.entrySet()) {
            // Each group gets its own buffer for its material's texture. Names missing from
            // MATERIAL_TEXTURES use BODY_TEXTURE.
            class_2960 texture = MATERIAL_TEXTURES.getOrDefault(group.getKey(), BODY_TEXTURE);
            class_4588 consumer = consumers.getBuffer(class_1921.method_23578(texture));
            var triangles = group.getValue();
            // Reads whole triples only. A trailing one or two vertices are skipped, and lists
            // under three draw nothing.
            for (int i = 0; i < triangles.size() - 2; i += 3) {
                var v0 = triangles.get(i);
                var v1 = triangles.get(i + 1);
                var v2 = triangles.get(i + 2);
                // Each triangle is sent in both winding orders, v0 v1 v2 v2 and then v2 v1 v0 v0:
                // the layer groups vertices in fours, so each is a quad repeating its last corner.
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

        matrices.method_22909();

        // ---- Laser rings OUTSIDE the pushed matrix (render at world coordinates around center) ----
        if (attackState == DesmondEntity.ATTACK_LASER_ACTIVE) {
            // Stage 3 and above fire three rings; earlier stages fire one.
            int ringCount = stageNum >= 3 ? 3 : 1;
            for (int ring = 0; ring < ringCount; ring++) {
                // Rings start 12 ticks apart and widen at 0.5, 0.6 and 0.7 per tick. At timer 30
                // the radii are 15, 10.8 and 4.2.
                int ringStart = ring * 12;
                int ringT = timer - ringStart;
                if (ringT >= 0) {
                    float speed = 0.5f + ring * 0.1f;
                    float radius = ringT * speed;
                    // Every ring is passed the same timer, so all of them pulse in step.
                    renderLaserRing(matrices, consumers, radius, 2.0f, 1.0f, timer);
                }
            }
        }
    }

    /**
     * Computes the spin angle for the whirlwind attack.
     *
     * Phase 1 (0–19): Quadratic ease-in from 0 to 300 degrees (accelerating).
     * Phase 2 (20–99): Linear constant-speed spin at 30 deg/tick.
     * Phase 3 (100–120): Linear decelerating wind-down to 3000 degrees total.
     */
    private float computeSpinAngle(int timer) {
        // The phases meet without jumps: 20*20*0.75 = 300 opens phase 2, and 300 + 80*30 = 2700
        // opens phase 3.
        if (timer < 20) {
            // Phase 1: ease-in (quadratic)
            return timer * timer * 0.75f;
        } else if (timer < 100) {
            // Phase 2: constant speed across the whole gap (30 deg/tick = 2400 total)
            return 300f + (timer - 20) * 30f;
        } else {
            // Phase 3: linear decelerating wind-down to 3000 degrees
            float winddown = (timer - 100) / 20f;
            // Speed falls from 30 to 0 over ticks 100–120, adding (30+0)/2*20 = 300 to reach 3000.
            float speed = 30f * (1f - winddown);
            // Average of start and current speed gives the distance covered while slowing down
            return 2700f + (30f + speed) / 2f * (timer - 100);
        }
    }

    private float computeBoulderScale(int timer) {
        // Grows linearly from 1 to 4 over ticks 0–29 and holds 4 through tick 149. It then shrinks
        // back to 1 by tick 180 and stays there.
        if (timer < 30) {
            // Grow to four times the normal size
            return 1f + 3f * (timer / 30f);
        } else if (timer < 150) {
            return 4f;
        } else {
            // Shrink back
            return 4f - 3f * Math.min(1f, (timer - 150) / 30f);
        }
    }

    private void renderLaserRing(class_4587 matrices, class_4597 consumers,
                                 float radius, float width, float height, int timer) {
        // Radii below 0.5 draw nothing, which hides each ring on its first tick, when the radius
        // is 0.
        if (radius < 0.5f) return;

        // Use emissive white texture for self-lit laser beam
        class_4588 consumer = consumers.getBuffer(class_1921.method_42600(WHITE_TEX));
        // Pushed so the 0.05 lift stays local to this ring.
        matrices.method_22903();

        // Place ring around the boss center
        matrices.method_22904(0, 0.05, 0);

        // Transformation matrix for raw-space drawing (no model scale)
        Matrix4f m = matrices.method_23760().method_23761();
        class_4587.class_4665 e = matrices.method_23760();

        int segments = 64;
        // Clamped at 0, so for radii under 1 the inner edge sits at the centre.
        float innerR = Math.max(0, radius - width / 2f);
        float outerR = radius + width / 2f;

        // Pulsing glow
        float pulse = 0.8f + 0.2f * (float) Math.sin(timer * 0.3);
        // Pulse spans 0.6–1.0, so alpha swings 108–180. The inner wall uses 70% of that and the
        // top 50%.
        int baseAlpha = (int) (180 * pulse);

        for (int i = 0; i < segments; i++) {
            // 64 segments of 5.625 degrees each. The last segment's a2 reaches 2π and closes the
            // loop.
            float a1 = (float) (i * 2 * Math.PI / segments);
            float a2 = (float) ((i + 1) * 2 * Math.PI / segments);

            float ox1 = (float) Math.cos(a1) * outerR;
            float oz1 = (float) Math.sin(a1) * outerR;
            float ox2 = (float) Math.cos(a2) * outerR;
            float oz2 = (float) Math.sin(a2) * outerR;

            float ix1 = (float) Math.cos(a1) * innerR;
            float iz1 = (float) Math.sin(a1) * innerR;
            float ix2 = (float) Math.cos(a2) * innerR;
            float iz2 = (float) Math.sin(a2) * innerR;

            // Outer wall — bright orange-red core
            quad(consumer, m, e, ox1, 0, oz1, ox2, 0, oz2, ox2, height, oz2, ox1, height, oz1,
                 255, 60, 0, baseAlpha);

            // Inner wall — orange
            quad(consumer, m, e, ix2, 0, iz2, ix1, 0, iz1, ix1, height, iz1, ix2, height, iz2,
                 255, 100, 0, (int)(baseAlpha * 0.7f));

            // Top — bright yellow
            quad(consumer, m, e, ix1, height, iz1, ox1, height, oz1, ox2, height, oz2, ix2, height, iz2,
                 255, 200, 50, (int)(baseAlpha * 0.5f));

            // Middle band (white-hot beam core)
            float midR = radius;
            // The middle band spans 15–85% of the height at full alpha, unaffected by the pulse.
            float mx1 = (float) Math.cos(a1) * midR;
            float mz1 = (float) Math.sin(a1) * midR;
            float mx2 = (float) Math.cos(a2) * midR;
            float mz2 = (float) Math.sin(a2) * midR;
            quad(consumer, m, e, mx1, height * 0.15f, mz1, mx2, height * 0.15f, mz2,
                 mx2, height * 0.85f, mz2, mx1, height * 0.85f, mz1,
                 255, 255, 200, 255);
        }

        matrices.method_22909();
    }

    private void drawVertex(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                            MultiMaterialObjModel.Vertex v) {
        // OBJ positions are divided by 16 before MODEL_SCALE applies. UVs and normals pass through
        // unchanged.
        consumer.method_22918(pos, v.x() / 16f, v.y() / 16f, v.z() / 16f)
                .method_1336(255, 255, 255, 255)
                .method_22913(v.u(), v.v())
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_60831(entry, v.nx(), v.ny(), v.nz());
    }

    /**
     * Each quad is sent twice, the second time in reverse order with the normal negated. The
     * normal is always ±Y, whichever way the quad faces.
     */
    private static void quad(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4,
                             int r, int g, int b, int a) {
        // Front side (normal up)
        consumer.method_22918(pos, x1, y1, z1).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 1, 0);
        consumer.method_22918(pos, x2, y2, z2).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 1, 0);
        consumer.method_22918(pos, x3, y3, z3).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 1, 0);
        consumer.method_22918(pos, x4, y4, z4).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 1, 0);

        // Back side, reversed winding (normal down)
        consumer.method_22918(pos, x4, y4, z4).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, -1, 0);
        consumer.method_22918(pos, x3, y3, z3).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, -1, 0);
        consumer.method_22918(pos, x2, y2, z2).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, -1, 0);
        consumer.method_22918(pos, x1, y1, z1).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, -1, 0);
    }
}
