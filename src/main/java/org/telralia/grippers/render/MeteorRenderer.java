/*
 * Draws a meteor as three nested glow shapes around one point: a dark purple core, a larger orange
 * layer and a largest, faintest red-orange halo. The shapes are 1, 1.6 and 2.2 times size, with
 * alpha 230, 140 and 50. Each shape is two fixed crossed squares rather than one square that turns
 * to face the camera, and all are written into one buffer for the white texture. The matrix state
 * is pushed before the translation and popped at the end, so the caller's transform is left as it
 * was.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

/**
 * 流星エフェクト。
 * 3段ビルボード（コア + 中間 + 外側グロー）で表示。
 */
@Environment(EnvType.CLIENT)
public class MeteorRenderer {

    /**
     * Plain white texture, so the per-vertex colour alone decides the look.
     */
    private static final class_2960 WHITE_TEX = class_2960.method_60655("minecraft", "textures/misc/white.png");

    public static void renderMeteor(class_4587 matrices, class_4597 consumers,
                                    class_243 pos, float size, float tickDelta) {
        matrices.method_22903();
        matrices.method_22904(pos.field_1352, pos.field_1351, pos.field_1350);

        class_4588 consumer = consumers.getBuffer(
            class_1921.method_42600(WHITE_TEX));
        class_4587.class_4665 entry = matrices.method_23760();
        // Read after the translation, so each square is centred on pos in local coordinates.
        Matrix4f posMatrix = entry.method_23761();

        // コア（暗紫）
        renderBillboard(consumer, posMatrix, entry, size, 60, 10, 60, 230);
        // 中間グロー（オレンジ）
        renderBillboard(consumer, posMatrix, entry, size * 1.6f, 255, 120, 30, 140);
        // 外グロー（赤橙）
        renderBillboard(consumer, posMatrix, entry, size * 2.2f, 255, 60, 0, 50);

        matrices.method_22909();
    }

    /** 2軸垂直ビルボード（+Zと+X方向に垂直なクワッドでカメラ非依存感を出す） */
    private static void renderBillboard(class_4588 c, Matrix4f m, class_4587.class_4665 e,
                                         float r, int cr, int cg, int cb, int a) {
        // Z面（正面）
        c.method_22918(m, -r, -r, 0).method_1336(cr, cg, cb, a).method_22913(0, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 0, 1);
        // Square of half-size r in the plane z = 0, with corners going counter-clockwise from (−r,
        // −r) and normal +Z. Each square is written in a single winding. Light 0xF000F0 is full
        // brightness, so lighting does not dim the glow.
        c.method_22918(m,  r, -r, 0).method_1336(cr, cg, cb, a).method_22913(1, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 0, 1);
        c.method_22918(m,  r,  r, 0).method_1336(cr, cg, cb, a).method_22913(1, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 0, 1);
        c.method_22918(m, -r,  r, 0).method_1336(cr, cg, cb, a).method_22913(0, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 0, 1);
        // X面（側面）
        c.method_22918(m, 0, -r, -r).method_1336(cr, cg, cb, a).method_22913(0, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 1, 0, 0);
        // The side square lies in the plane x = 0 with normal +X and follows the same corner
        // order, with z taking the place of x.
        c.method_22918(m, 0, -r,  r).method_1336(cr, cg, cb, a).method_22913(1, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 1, 0, 0);
        c.method_22918(m, 0,  r,  r).method_1336(cr, cg, cb, a).method_22913(1, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 1, 0, 0);
        c.method_22918(m, 0,  r, -r).method_1336(cr, cg, cb, a).method_22913(0, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 1, 0, 0);
    }
}
