/*
 * Draws a cube whose colour, opacity, pulse rate and size follow how far the entity's fuse has
 * burned. method_3936 turns fuse and maxFuse into a progress value and derives colour and size
 * from it. It then pushes the matrix stack, lifts the origin and hands off to renderCube.
 * renderCube emits six faces through face, each a four-vertex quad with one normal. The push and
 * pop pair keeps the lift from affecting anything drawn after this entity.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.telralia.grippers.entity.DesmondTntEntity;

@Environment(EnvType.CLIENT)
public class DesmondTntRenderer extends class_897<DesmondTntEntity> {

    private static final class_2960 WHITE_TEX = class_2960.method_60655("minecraft", "textures/misc/white.png");

    public DesmondTntRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(DesmondTntEntity entity) {
        return WHITE_TEX;
    }

    @Override
    public void method_3936(DesmondTntEntity entity, float yaw, float tickDelta,
                       class_4587 matrices, class_4597 consumers, int light) {
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);

        int fuse = entity.getFuse();
        int maxFuse = entity.getMaxFuse();
        // Progress runs from 0 when fuse equals maxFuse to 1 at fuse 0; for example, fuse 30 of
        // maxFuse 60 gives 0.5. A maxFuse of 0 makes this float division give infinity or NaN
        // rather than throw.
        float progress = 1f - (float) fuse / maxFuse;

        // Accelerating pulse rate and intensity
        float pulseSpeed = 0.15f + progress * 0.6f;
        // The absolute sine keeps pulse between 0.6 and 1.0, and the rising pulseSpeed makes it
        // cycle faster as the fuse runs out (0.15 at the start, 0.75 at the end).
        float pulse = 0.6f + 0.4f * (float) Math.abs(Math.sin(fuse * pulseSpeed * Math.PI));

        int r = 255;
        // Green falls from 120 to 36 and blue from 40 to 0 as progress reaches 1, both scaled by
        // pulse, so the colour shifts toward pure red.
        int g = (int)(120 * (1f - progress * 0.7f) * pulse);
        int b = (int)(40 * (1f - progress) * pulse);
        // Alpha ranges from 132 to 220 with the pulse.
        int a = (int)(220 * pulse);

        // Grow slightly as fuse runs down
        float size = 0.35f + 0.1f * progress;

        matrices.method_22903();
        // The cube spans minus size to plus size around the new origin, so lifting by size plus
        // 0.01 puts its bottom face just above the entity's position.
        matrices.method_22904(0, size + 0.01, 0);

        // Render the glowing core box
        class_4588 vc = consumers.getBuffer(class_1921.method_42600(WHITE_TEX));
        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();
        renderCube(vc, pos, entry, size, r, g, b, a);

        matrices.method_22909();
    }

    /**
     * s is half the edge length, so the cube's edge grows from 0.7 to 0.9 over the fuse. Each face
     * passes the outward axis normal for its side.
     */
    private void renderCube(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                            float s, int r, int g, int b, int a) {
        // Front face
        face(consumer, pos, entry, -s, -s, s, s, -s, s, s, s, s, -s, s, s, r, g, b, a, 0, 0, 1);
        // Back face
        face(consumer, pos, entry, s, -s, -s, -s, -s, -s, -s, s, -s, s, s, -s, r, g, b, a, 0, 0, -1);
        // Top face
        face(consumer, pos, entry, -s, s, s, s, s, s, s, s, -s, -s, s, -s, r, g, b, a, 0, 1, 0);
        // Bottom face
        face(consumer, pos, entry, -s, -s, -s, s, -s, -s, s, -s, s, -s, -s, s, r, g, b, a, 0, -1, 0);
        // Right face
        face(consumer, pos, entry, s, -s, s, s, -s, -s, s, s, -s, s, s, s, r, g, b, a, 1, 0, 0);
        // Left face
        face(consumer, pos, entry, -s, -s, -s, -s, -s, s, -s, s, s, -s, s, -s, r, g, b, a, -1, 0, 0);
    }

    /**
     * All four vertices share one colour and normal and get the UV corners (0,0), (1,0), (1,1),
     * (0,1) in order, so the corner order the caller passes sets the winding.
     */
    private static void face(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4,
                             int r, int g, int b, int a, float nx, float ny, float nz) {
        consumer.method_22918(pos, x1, y1, z1).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, nx, ny, nz);
        consumer.method_22918(pos, x2, y2, z2).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, nx, ny, nz);
        consumer.method_22918(pos, x3, y3, z3).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, nx, ny, nz);
        consumer.method_22918(pos, x4, y4, z4).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, nx, ny, nz);
    }
}
