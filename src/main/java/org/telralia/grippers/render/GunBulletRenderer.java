/*
 * Draws each bullet as a flat glow that always turns toward the client player's view: three nested
 * squares running from a wide, faint orange halo to a small opaque white core, then a thin
 * plus-shaped flare whose size pulses with the bullet's age. The render method draws the parent's
 * part first, then pushes the stack, rotates it with faceCamera and emits every quad in the z = 0
 * plane with normal +z before popping. faceCamera is static and package-visible.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_746;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.telralia.grippers.entity.GunBulletEntity;

@Environment(EnvType.CLIENT)
public class GunBulletRenderer extends class_897<GunBulletEntity> {
    private static final class_2960 WHITE_TEX = class_2960.method_60655("minecraft", "textures/misc/white.png");

    public GunBulletRenderer(class_5617.class_5618 ctx) { super(ctx); }

    @Override public class_2960 method_3931(GunBulletEntity entity) { return WHITE_TEX; }
    /**
     * Always drawn, whatever the frustum.
     */
    @Override public boolean method_3933(GunBulletEntity entity, class_4604 frustum, double x, double y, double z) { return true; }

    @Override
    public void method_3936(GunBulletEntity entity, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 consumers, int light) {
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
        // This one buffer serves all five quads.
        class_4588 consumer = consumers.getBuffer(class_1921.method_42600(WHITE_TEX));
        matrices.method_22903();
        faceCamera(matrices);
        Matrix4f pos = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();

        // Drawn largest and faintest first at alpha 100, then 0.35 at alpha 180, then an opaque
        // 0.15 core; each size is the square's half-width.
        float outerSize = 0.6F;
        renderBillboard(consumer, pos, entry, outerSize, 255, 120, 0, 100);

        float midSize = 0.35F;
        renderBillboard(consumer, pos, entry, midSize, 255, 180, 50, 180);

        float coreSize = 0.15F;
        renderBillboard(consumer, pos, entry, coreSize, 255, 255, 255, 255);

        float flareSize = 0.8F;
        // The pulse is 0.8 ± 0.2, so the flare's half-length swings between 0.48 and 0.8,
        // repeating about every 7.9 ticks of age.
        float pulse = (float)(0.8 + 0.2 * Math.sin(entity.getAge() * 0.8));
        flareSize *= pulse;
        renderCrossFlare(consumer, pos, entry, flareSize, 255, 160, 30, 60);

        matrices.method_22909();
    }

    /**
     * Turns the pose to the camera, which looks along the client player's yaw and pitch, so a quad
     * in the z = 0 plane with normal +z faces the viewer from any side.
     */
    static void faceCamera(class_4587 matrices) {
        // The angle comes from the client player, not the bullet, so every bullet in a frame gets
        // the same turn.
        class_746 viewer = class_310.method_1551().field_1724;
        matrices.method_22907(new Quaternionf().rotationYXZ((float) Math.toRadians(180.0F - viewer.method_36454()),
                (float) Math.toRadians(-viewer.method_36455()), 0.0F));
    }

    /**
     * Emits one quad of side 2 × size centred on the pose origin, its corners going
     * counter-clockwise from the bottom-left with UVs 0 to 1.
     */
    private void renderBillboard(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                                 float size, int r, int g, int b, int a) {
        consumer.method_22918(pos, -size, -size, 0).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, size, -size, 0).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, size, size, 0).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, -size, size, 0).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
    }

    private void renderCrossFlare(class_4588 consumer, Matrix4f pos, class_4587.class_4665 entry,
                                   float size, int r, int g, int b, int a) {
        // The bars are 15% of the half-length thick: size 0.8 gives a horizontal and a vertical
        // bar, each 1.6 long and 0.24 wide, overlapping at the centre.
        float thin = size * 0.15F;
        consumer.method_22918(pos, -size, -thin, 0).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, size, -thin, 0).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, size, thin, 0).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, -size, thin, 0).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, -thin, -size, 0).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, thin, -size, 0).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, thin, size, 0).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
        consumer.method_22918(pos, -thin, size, 0).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0, 0, 1);
    }
}
