/*
 * Draws CrabEntity as a small red cube built by hand from six quads, with no model file. The
 * render method pushes a pose and scales it by a pulsing size. It then emits 24 vertices through
 * vertex, each face with its own darkened colour over a white texture, pops the pose and lets the
 * base renderer run on the restored stack.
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
import org.telralia.grippers.entity.CrabEntity;

@Environment(EnvType.CLIENT)
public class CrabRenderer extends class_897<CrabEntity> {

    /**
     * A white texture sampled at UV 0,0 everywhere, so the vertex colour alone decides what shows.
     */
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/misc/white.png");

    public CrabRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.05f; // negligible shadow
    }

    @Override
    public class_2960 method_3931(CrabEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(CrabEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // Pulse the cube size over time.
        float size = 0.1f;
        // Uses whole ticks only, so the pulse steps once per tick; the factor ranges from 0.85 to
        // 1.15, which gives a size of 0.085 to 0.115 with a period of about 21 ticks.
        float pulse = 1.0f + (float) Math.sin(entity.field_6012 * 0.3) * 0.15f;
        size *= pulse;

        // Cube corners run from -0.5 to 0.5 in X and Z and from 0 to 1 in Y, so the cube sits on
        // the entity origin; no yaw is applied, so it stays aligned to the world axes.
        matrices.method_22905(size, size, size);

        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23572(TEXTURE));
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761(); // position matrix for proper vertex transform

        // Base red for the top face; the other faces multiply it to fake fixed lighting: 0.7 for
        // the bottom, 0.8 for the Z faces and 0.6 for the X faces.
        float r = 0.85f, g = 0.1f, b = 0.1f;

        int overlay = class_4608.field_21444;

        vertex(consumer, pos, entry, -0.5f, 1f, -0.5f, 0f, 1f, 0f, r, g, b, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 1f, -0.5f, 0f, 1f, 0f, r, g, b, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 1f, 0.5f, 0f, 1f, 0f, r, g, b, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 1f, 0.5f, 0f, 1f, 0f, r, g, b, light, overlay);

        vertex(consumer, pos, entry, -0.5f, 0f, 0.5f, 0f, -1f, 0f, r * 0.7f, g * 0.7f, b * 0.7f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 0f, 0.5f, 0f, -1f, 0f, r * 0.7f, g * 0.7f, b * 0.7f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 0f, -0.5f, 0f, -1f, 0f, r * 0.7f, g * 0.7f, b * 0.7f, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 0f, -0.5f, 0f, -1f, 0f, r * 0.7f, g * 0.7f, b * 0.7f, light, overlay);

        // Four vertices per face, in quad order; normals pass through entry, so they turn with the
        // pose.
        vertex(consumer, pos, entry, -0.5f, 0f, -0.5f, 0f, 0f, -1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 0f, -0.5f, 0f, 0f, -1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 1f, -0.5f, 0f, 0f, -1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 1f, -0.5f, 0f, 0f, -1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);

        vertex(consumer, pos, entry, -0.5f, 1f, 0.5f, 0f, 0f, 1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 1f, 0.5f, 0f, 0f, 1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 0f, 0.5f, 0f, 0f, 1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 0f, 0.5f, 0f, 0f, 1f, r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);

        vertex(consumer, pos, entry, -0.5f, 0f, 0.5f, -1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 0f, -0.5f, -1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 1f, -0.5f, -1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);
        vertex(consumer, pos, entry, -0.5f, 1f, 0.5f, -1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);

        vertex(consumer, pos, entry, 0.5f, 1f, 0.5f, 1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 1f, -0.5f, 1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 0f, -0.5f, 1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);
        vertex(consumer, pos, entry, 0.5f, 0f, 0.5f, 1f, 0f, 0f, r * 0.6f, g * 0.6f, b * 0.6f, light, overlay);

        // Popped before the base call, so the base renderer sees the unscaled pose.
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    private static void vertex(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                               float x, float y, float z, float nx, float ny, float nz,
                               float r, float g, float b, int light, int overlay) {
        // Alpha is fixed at 1, and every vertex uses the same texture coordinate.
        consumer.method_22918(pos, x, y, z)
                .method_22915(r, g, b, 1f)
                .method_22913(0f, 0f)
                .method_22922(overlay)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz); // rotate normals with entry matrix
    }
}
