/*
 * Draws the gripper boss each frame from a loaded OBJ triangle list, scaled 45 times and turned by
 * the entity's yaw, and adds effect geometry for whichever attack is running. The render entry
 * picks a path by boss stage. While spawning it draws a still model and a vertical beam. Otherwise
 * it draws the walking, stomp-tilted model and then the stomp ring, lasers or meteors. Walk
 * animation needs state across frames, so each entity's last position, walk time and last moved
 * age are kept in a map keyed by entity id, read and replaced on every non-spawning frame. Both
 * model paths share drawModel and drawVertex, which emit each triangle as two four-vertex groups.
 */
package org.telralia.grippers.render;

import java.util.HashMap;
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
import org.telralia.grippers.entity.BossStage;
import org.telralia.grippers.entity.GripperEntity;
import org.telralia.grippers.entity.LaserMath;

@Environment(EnvType.CLIENT)
public class GripperObjRenderer extends class_897<GripperEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("grippers", "textures/entity/gripper.png");
    /**
     * Applied after vertices are divided by 16, so one model unit spans 45/16, about 2.8 blocks;
     * translations made after this scale grow by the same factor of 45.
     */
    private static final float MODEL_SCALE = 45.0f;
    private final ObjModel model;

    @Environment(EnvType.CLIENT)
    private record EntityAnimState(double prevX, double prevZ, float animTime, int movedAge) {}
    /**
     * Keyed by entity id. Holds the position seen on the previous frame, the accumulated walk
     * time and the entity age at which a move was last seen; each render replaces the entry for
     * that id.
     */
    private final Map<Integer, EntityAnimState> animStates = new HashMap<>();

    public GripperObjRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // The model is read once here from the context and shared by every gripper drawn with this
        // renderer.
        this.model = ObjLoader.load(ctx.method_32169());
    }

    @Override
    public class_2960 method_3931(GripperEntity entity) {
        return TEXTURE;
    }

    @Override
    public boolean method_3933(GripperEntity entity, class_4604 frustum, double x, double y, double z) {
        // Returning true keeps the boss drawn whatever the view frustum says, so its wide effects
        // such as 12-block rings or 40-high beams still appear when the entity origin is off
        // screen.
        return true;
    }

    @Override
    public void method_3936(GripperEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // An empty model skips everything, including the parent render call.
        if (model.triangles.isEmpty()) return;
        BossStage stage = entity.getBossStage();
        // Spawning frames neither read nor update the walk state and draw no attack effects.
        if (stage == BossStage.SPAWNING) {
            renderSpawningModel(entity, tickDelta, matrices, vertexConsumers);
            super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
            return;
        }
        // The model path pushes and pops its own pose, so the effects are placed from the
        // unrotated entity origin and ignore the model's yaw.
        renderFootModel(entity, tickDelta, matrices, vertexConsumers);
        renderAttackEffects(entity, tickDelta, matrices, vertexConsumers);
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    private void renderSpawningModel(GripperEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) {
        matrices.method_22903();
        // The 0.01 lift comes before scaling, so it stays a hundredth of a block.
        matrices.method_22904(0.0, 0.01, 0.0);
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        // A fixed 180° turn: the spawning model ignores the entity's yaw.
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0)));
        drawModel(matrices, vertexConsumers);
        matrices.method_22909();
        // Age plus partial tick, times 0.05, gives seconds at 20 ticks per second; this is the
        // beam's animation clock.
        float time = (entity.field_6012 + tickDelta) * 0.05F;
        float spawnYOffset = entity.getSpawnYOffset();
        // The beam appears only once the spawn offset exceeds one; its height argument is the
        // offset plus 20, e.g. offset 5 gives 25.
        if (spawnYOffset > 1.0F) {
            LaserBeamRenderer.renderVerticalBeam(matrices, vertexConsumers, 0.0, 0.0, 0.0F, 100, 255, 180, 200, 0.8F, spawnYOffset + 20.0F, time);
        }
    }

    private void renderFootModel(GripperEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) {
        matrices.method_22903();
        matrices.method_22904(0.0, 0.01, 0.0);
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        // Yaw 0 gives the same 180° turn as the spawning pose; yaw 90 gives 90°.
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(-entity.method_36454() + 180.0f)));
        int id = entity.method_5628();
        // A missing entry defaults to the current position and moved age -1, so the first frame
        // sees zero distance and an age that no non-negative tick count matches.
        EntityAnimState state = animStates.getOrDefault(id, new EntityAnimState(entity.method_23317(), entity.method_23321(), 0.0F, -1));
        double dx = entity.method_23317() - state.prevX();
        double dz = entity.method_23321() - state.prevZ();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        // The position changes only once per tick, so later frames of a tick that moved the
        // entity count as moving too.
        boolean moving = horizDist > 0.001 || state.movedAge() == entity.field_6012;
        float animTime = state.animTime();
        if (moving) {
            // Walk time grows by the partial tick times 0.05 on each moving frame and is sampled
            // into an offset and three angles, applied as translate, then X, Y, Z.
            animTime += tickDelta * 0.05F;
            GripperAnimationSampler.AnimState anim = GripperAnimationSampler.sample(animTime);
            // Offsets are in sixteenths like the vertices, and since they come after the scale,
            // each unit moves 45/16 blocks.
            matrices.method_46416(anim.tx() / 16.0f, anim.ty() / 16.0f, anim.tz() / 16.0f);
            matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(anim.rx())));
            matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(anim.ry())));
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(anim.rz())));
        } else {
            // Standing still resets walk time, so the next walk starts the sampled cycle again
            // from time zero.
            animTime = 0.0F;
        }
        // The stored position is always the current one, so the next frame's distance counts only
        // movement since this frame.
        animStates.put(id, new EntityAnimState(entity.method_23317(), entity.method_23321(), animTime, horizDist > 0.001 ? entity.field_6012 : state.movedAge()));
        int attackType = entity.getAttackType();
        int attackTick = entity.getAttackTick();
        if (attackType == GripperEntity.ATTACK_STOMP && attackTick > 0) {
            // Stomp: lift and tilt back, slam forward, then settle
            float stompProgress = 1.0F - attackTick / 40.0F;
            if (stompProgress < 0.3F) {
                float t = stompProgress / 0.3F;
                float tilt = -t * 30.0F;
                matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(tilt)));
                // The lift comes after the tilt, in the tilted and scaled frame, so at progress
                // 0.3 the 0.09 offset moves the model 4.05 blocks.
                matrices.method_46416(0.0F, stompProgress * 0.3F, 0.0F);
            } else if (stompProgress < 0.5F) {
                float slamT = (stompProgress - 0.3F) / 0.2F;
                // Tilt runs from -30° to +15° over progress 0.3 to 0.5; e.g. 0.4 gives slamT 0.5
                // and -7.5°.
                float tilt = -30.0F + slamT * 45.0F;
                matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(tilt)));
            } else {
                // Recovery eases the +15° tilt back to 0 by progress 1; e.g. attackTick 10 gives
                // progress 0.75 and 7.5°.
                float recoverT = (stompProgress - 0.5F) / 0.5F;
                float tilt = 15.0F * (1.0F - recoverT);
                matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(tilt)));
            }
        }
        drawModel(matrices, vertexConsumers);
        matrices.method_22909();
    }

    private void drawModel(class_4587 matrices, class_4597 vertexConsumers) {
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        // The list is flat, three vertices per triangle; the size-2 bound drops a trailing partial
        // triangle, e.g. 7 vertices draw two triangles and 2 vertices draw none.
        for (int i = 0; i < model.triangles.size() - 2; i += 3) {
            ObjModel.Vertex v0 = model.triangles.get(i);
            ObjModel.Vertex v1 = model.triangles.get(i + 1);
            ObjModel.Vertex v2 = model.triangles.get(i + 2);
            // Emit each triangle in both windings so it is visible from both sides, each as a quad
            // that repeats its last corner, since the layer groups vertices in fours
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

    private void renderAttackEffects(GripperEntity entity, float tickDelta, class_4587 matrices, class_4597 consumers) {
        // Each check needs a positive attack tick, so a finished attack draws nothing even while
        // its type is still set.
        int attackType = entity.getAttackType();
        int attackTick = entity.getAttackTick();
        if (attackType == GripperEntity.ATTACK_STOMP && attackTick > 0) renderStompShockwave(entity, matrices, consumers, attackTick);
        if (attackType == GripperEntity.ATTACK_LASER && attackTick > 0) renderLasers(entity, tickDelta, matrices, consumers, attackTick);
        if (attackType == GripperEntity.ATTACK_METEOR && attackTick > 0) renderMeteors(entity, tickDelta, matrices, consumers, attackTick);
    }

    private void renderStompShockwave(GripperEntity entity, class_4587 matrices, class_4597 consumers, int attackTick) {
        float stompProgress = 1.0F - attackTick / 40.0F;
        // The ring shows for progress 0.4 to 0.95, i.e. attackTick 24 down to 2, starting partway
        // through the model's slam phase.
        if (stompProgress < 0.4F || stompProgress > 0.95F) return;
        // Rescales that window to 0 to 1; e.g. attackTick 13 gives progress 0.675, ringProgress
        // 0.5, radius 6, alpha 100 and height 2.3.
        float ringProgress = (stompProgress - 0.4F) / 0.55F;
        float radius = ringProgress * 12.0F;
        int alpha = (int)((1.0F - ringProgress) * 200.0F);
        matrices.method_22903();
        matrices.method_22904(0.0, 0.1, 0.0);
        class_4588 consumer = consumers.getBuffer(class_1921.method_42600(class_2960.method_60655("minecraft", "textures/misc/white.png")));
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();
        // Each of the 36 segments spans 10° and is an upright quad from the ground to the height,
        // paler at the bottom and redder at the top edge, where it has half the alpha.
        int segments = 36;
        float height = 0.8F + ringProgress * 3.0F;
        for (int i = 0; i < segments; i++) {
            float a1 = (float)(i * 2.0 * Math.PI / segments);
            float a2 = (float)((i + 1) * 2.0 * Math.PI / segments);
            float x1 = (float)Math.cos(a1) * radius;
            float z1 = (float)Math.sin(a1) * radius;
            float x2 = (float)Math.cos(a2) * radius;
            float z2 = (float)Math.sin(a2) * radius;
            consumer.method_22918(pos, x1, 0.0F, z1).method_1336(255, 200, 100, alpha).method_22913(0.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0.0F, 1.0F, 0.0F);
            consumer.method_22918(pos, x2, 0.0F, z2).method_1336(255, 200, 100, alpha).method_22913(1.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0.0F, 1.0F, 0.0F);
            consumer.method_22918(pos, x2, height, z2).method_1336(255, 100, 50, alpha / 2).method_22913(1.0F, 1.0F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0.0F, 1.0F, 0.0F);
            consumer.method_22918(pos, x1, height, z1).method_1336(255, 100, 50, alpha / 2).method_22913(0.0F, 1.0F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0.0F, 1.0F, 0.0F);
        }
        matrices.method_22909();
    }

    private void renderLasers(GripperEntity entity, float tickDelta, class_4587 matrices, class_4597 consumers, int attackTick) {
        BossStage stage = entity.getBossStage();
        float time = (entity.field_6012 + tickDelta) * 0.05F;
        // Beams run flat from 2 blocks up at the origin to a point at distance spread along each
        // angle, which LaserMath derives from the beam index, the beam count and the ticks since
        // the laser began.
        int beamCount = LaserMath.getBeamCount(stage);
        float spread = LaserMath.getSpread(stage);
        int ticksSinceStart = entity.field_6012 - entity.getLaserStartAge();
        int r, g, b;
        // STAGE_1 and any other stage not listed share the green colour and the 0.8 width.
        switch (stage) {
            case STAGE_2: r = 255; g = 220; b = 50; break;
            case STAGE_3: r = 180; g = 50; b = 255; break;
            default: r = 80; g = 255; b = 160; break;
        }
        float beamWidth = switch (stage) {
            case STAGE_2 -> 1.0F;
            case STAGE_3 -> 1.3F;
            case STAGE_1 -> 0.8F;
            default -> 0.8F;
        };
        for (int i = 0; i < beamCount; i++) {
            double angle = LaserMath.getBeamAngle(i, beamCount, ticksSinceStart);
            double endX = Math.cos(angle) * spread;
            double endZ = Math.sin(angle) * spread;
            class_243 beamStart = new class_243(0.0, 2.0, 0.0);
            class_243 beamEnd = new class_243(endX, 2.0, endZ);
            LaserBeamRenderer.renderBeam(matrices, consumers, beamStart, beamEnd, r, g, b, 220, beamWidth, tickDelta, time);
            // Each beam end also gets a 40-high vertical beam starting one block below, at 60% of
            // the beam width.
            LaserBeamRenderer.renderVerticalBeam(matrices, consumers, endX, endZ, -1.0F, r, g, b, 180, beamWidth * 0.6F, 40.0F, time);
        }
    }

    private void renderMeteors(GripperEntity entity, float tickDelta, class_4587 matrices, class_4597 consumers, int attackTick) {
        // The volley spans 120 ticks; meteor i starts at progress 0.12·i and falls over 0.18,
        // about 21.6 ticks, so meteors overlap and the last one lands at progress 0.78.
        float overallProgress = 1.0F - attackTick / 120.0F;
        for (int i = 0; i < 6; i++) {
            float meteorDelay = i * 0.12F;
            float meteorProgress = Math.max(0.0F, overallProgress - meteorDelay) / 0.18F;
            // The max with zero turns a meteor that has not started into 0, which this check skips
            // along with meteors that have landed.
            if (meteorProgress <= 0.0F || meteorProgress >= 1.0F) continue;
            // Using the entity id as the phase keeps each boss's scatter the same on every frame,
            // within 6 blocks on each axis.
            double offsetX = Math.sin(i * 1.7 + entity.method_5628()) * 6.0;
            double offsetZ = Math.cos(i * 2.3 + entity.method_5628()) * 6.0;
            double meteorY = 25.0 * (1.0 - meteorProgress);
            class_243 meteorPos = new class_243(offsetX, meteorY, offsetZ);
            // A meteor falls from 25 to 0 while growing from 0.6 to 1.0; e.g. progress 0.5 gives
            // height 12.5 and size 0.8.
            float size = 0.6F + meteorProgress * 0.4F;
            MeteorRenderer.renderMeteor(matrices, consumers, meteorPos, size, tickDelta);
            // Four trail pieces sit 2.5, 5, 7.5 and 10 above the meteor, at 0.8, 0.6, 0.4 and 0.2
            // of 40% of its size.
            for (int t = 1; t <= 4; t++) {
                float trailY = (float)(meteorY + t * 2.5);
                float trailScale = 1.0F - t / 5.0F;
                class_243 trailPos = new class_243(offsetX, trailY, offsetZ);
                MeteorRenderer.renderMeteor(matrices, consumers, trailPos, size * 0.4F * trailScale, tickDelta);
            }
        }
    }

    private void drawVertex(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry, ObjModel.Vertex v) {
        // Model coordinates are in sixteenths, matching the /16 applied to the walk offsets; each
        // vertex is white and opaque, takes its UV from the model, and has its normal passed
        // through the pose entry.
        consumer.method_22918(pos, v.x() / 16.0F, v.y() / 16.0F, v.z() / 16.0F)
                .method_1336(255, 255, 255, 255)
                .method_22913(v.u(), v.v())
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_60831(entry, v.nx(), v.ny(), v.nz());
    }
}
