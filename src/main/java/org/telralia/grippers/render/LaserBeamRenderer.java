/*
 * Draws glowing beams from flat, unlit quads on a white texture, with all colour coming from
 * per-vertex RGBA. renderBeam turns local +Z to run along a start-to-end segment and stacks three
 * crossed-quad layers, widest and faintest first, then adds pulsing rings along the length.
 * renderVerticalBeam does the same straight up from a ground point and adds rings that spread over
 * the ground. Both wrap their drawing in a push and a matching pop of the matrix stack, so the
 * caller's transform is unchanged afterward, and every shape is finally written by quad.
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
import org.joml.Quaternionf;

/**
 * レーザービーム描画ユーティリティ。
 * クロスクワッドによる立体ビーム + 多層グロー + 収束リング。
 */
@Environment(EnvType.CLIENT)
public class LaserBeamRenderer {

    /**
     * Plain white texture, so the look comes only from the colour and alpha passed to quad.
     */
    private static final class_2960 WHITE_TEX = class_2960.method_60655("minecraft", "textures/misc/white.png");

    /**
     * レーザービーム描画。
     *
     * @param start      ビーム開始位置
     * @param end        ビーム終端位置
     * @param width      コアビーム半幅
     * @param time       アニメーション時間（リング脈動用）
     */
    public static void renderBeam(class_4587 matrices, class_4597 consumers,
                                   class_243 start, class_243 end,
                                   int r, int g, int b, int alpha,
                                   float width, float tickDelta, float time) {

        // Beam vector and its length. A segment shorter than 0.01 returns before the push below,
        // so no pop is needed on that path.
        class_243 dir = end.method_1020(start);
        double length = dir.method_1033();
        if (length < 0.01) return;

        // Normalising is well defined here because the length is at least 0.01.
        class_243 norm = dir.method_1029();
        matrices.method_22903();
        matrices.method_22904(start.field_1352, start.field_1351, start.field_1350);

        // ビームの向きを合わせる回転（ローカル +Z をビーム方向へ）
        float yaw   = (float) Math.atan2(norm.field_1352, norm.field_1350);
        // yaw = atan2(x, z) turns +Z toward the horizontal heading, and pitch is the elevation
        // above the XZ plane. For example, direction (0, 1, 0) gives hDist 0 and pitch π/2, so the
        // beam points straight up.
        float hDist = (float) Math.sqrt(norm.field_1352 * norm.field_1352 + norm.field_1350 * norm.field_1350);
        float pitch = (float) Math.atan2(norm.field_1351, hDist);
        // Yaw is applied to the stack before the tilt, so each vertex is tilted first and then
        // turned. Local +Z becomes (0, sin pitch, cos pitch) and is then swung to the heading.
        // Swapping the two calls would tilt about the wrong axis.
        matrices.method_22907(new Quaternionf().rotationY(yaw));
        matrices.method_22907(new Quaternionf().rotationX(-pitch));

        // All layers and rings write through this one consumer, into the same render layer.
        class_4588 consumer = consumers.getBuffer(
            class_1921.method_42600(WHITE_TEX));
        // The pose is read after the rotations, so every helper works in beam-local space, where
        // the beam runs from z 0 to z len.
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();
        float len = (float) length;

        // ── 外グロー (太い・半透明) ──────────────────────────────
        float outerW = width * 2.5f;
        // Outer glow uses 2.5× the half-width and a third of the alpha, floored at 30. Alpha 60
        // gives 30 and alpha 180 gives 60, so faint beams still keep a visible halo.
        int outerAlpha = Math.max(30, alpha / 3);
        renderCrossQuads(consumer, pos, entry, outerW, len, r, g, b, outerAlpha);

        // ── 中間グロー ────────────────────────────────────────────
        float midW = width * 1.4f;
        // Middle layer takes 70% of the alpha, capped at 255 (200 → 140). Each channel is lifted
        // by 40 and clamped (r 230 → 255), which shifts the colour toward white near the core.
        int midAlpha = Math.min(255, (int)(alpha * 0.7f));
        int mr = Math.min(255, r + 40), mg = Math.min(255, g + 40), mb = Math.min(255, b + 40);
        renderCrossQuads(consumer, pos, entry, midW, len, mr, mg, mb, midAlpha);

        // ── コアビーム (白) ───────────────────────────────────────
        float coreW = width * 0.5f;
        // The core is always opaque white at a fifth of the outer width, whatever colour and alpha
        // are passed in.
        renderCrossQuads(consumer, pos, entry, coreW, len, 255, 255, 255, 255);

        // ── 収束光リング (脈動) ──────────────────────────────────
        int ringCount = Math.max(2, (int)(length / 2.0));
        for (int i = 0; i < ringCount; i++) {
            // Each ring sits in the middle of an equal slice and never at an end. Five rings over
            // length 10 fall at z 1, 3, 5, 7 and 9.
            float ringZ = (i + 0.5f) / ringCount * len;
            // Each ring's phase is offset by 0.7 rad, so the pulse travels along the beam instead
            // of every ring beating together.
            float ringPhase = time * 3.0f + i * 0.7f;
            // pulse swings from 0.4 to 1.0. The ring radius therefore ranges from 0.8 to 2.0 times
            // width, and ring alpha from 40% to 100% of outerAlpha.
            float pulse = 0.7f + 0.3f * (float) Math.sin(ringPhase);
            float ringRadius = width * 2.0f * pulse;
            int ringAlpha = (int)(outerAlpha * pulse);
            renderRingAt(consumer, pos, entry, ringZ, ringRadius, r, g, b, ringAlpha);
        }

        // Pops the state pushed at the start of the method; the two calls must stay paired.
        matrices.method_22909();
    }

    /**
     * 縦方向ビーム。
     */
    public static void renderVerticalBeam(class_4587 matrices, class_4597 consumers,
                                           double relX, double relZ, float groundY,
                                           int r, int g, int b, int alpha,
                                           float width, float height, float time) {
        // No rotation is needed: local +Y already points up, so the layers run from y 0 to y
        // height above (relX, groundY, relZ).
        matrices.method_22903();
        matrices.method_22904(relX, groundY, relZ);

        class_4588 consumer = consumers.getBuffer(
            class_1921.method_42600(WHITE_TEX));
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();

        // 外グロー
        float outerW = width * 3.0f;
        // Outer halo uses 3× the half-width and a quarter of the alpha, floored at 20. Alpha 100
        // gives 25 and alpha 40 gives 20.
        int outerAlpha = Math.max(20, alpha / 4);
        renderVerticalCross(consumer, pos, entry, outerW, height, r, g, b, outerAlpha);

        // 中間グロー
        float midW = width * 1.6f;
        // Each channel is lifted by 50 and clamped, and alpha is scaled to 60%, so an alpha of 255
        // gives 153.
        int mr = Math.min(255, r + 50), mg = Math.min(255, g + 50), mb = Math.min(255, b + 50);
        renderVerticalCross(consumer, pos, entry, midW, height, mr, mg, mb, (int)(alpha * 0.6f));

        // コア
        float coreW = width * 0.4f;
        // As in renderBeam, the core is opaque white whatever colour is given.
        renderVerticalCross(consumer, pos, entry, coreW, height, 255, 255, 255, 255);

        // 地面に広がるパルスリング
        int rings = 6;
        for (int i = 0; i < rings; i++) {
            // Each ring runs a 3-unit cycle of ringTime in which expand climbs from 0 to 1 and
            // then wraps. Offsets of 1.05 stagger the six rings; at time 0, ring 1 has ringTime
            // 1.05 and expand 0.35.
            float ringTime = time * 2.0f + i * 1.05f;
            float expand = (ringTime % 3.0f) / 3.0f;   // 0→1 の展開
            // The radius grows from 1.5 to 6.5 times width as expand goes from 0 to 1.
            float ringRadius = width * 1.5f + expand * width * 5.0f;
            // Alpha fades linearly from half the beam alpha down to zero, and rings below 5 are
            // skipped. With alpha 100, a ring drops out once expand passes 0.9.
            float ringAlpha = (1.0f - expand) * alpha * 0.5f;
            if (ringAlpha < 5) continue;
            // Each ring is a 0.15-wide band drawn 0.1 above the ground point.
            renderGroundRing(consumer, pos, entry, 0.1f, ringRadius, 0.15f,
                             r, g, b, (int) ringAlpha);
        }

        matrices.method_22909();
    }

    // ── 内部ヘルパー ──────────────────────────────────────────────

    private static void renderCrossQuads(class_4588 c, Matrix4f m, class_4587.class_4665 e,
                                          float hw, float len,
                                          int r, int g, int b, int a) {
        // XZ と YZ の十字クロス → 立体ビーム
        quad(c, m, e, -hw, 0, 0,  hw, 0, 0,  hw, 0, len,  -hw, 0, len, r, g, b, a);
        // Two perpendicular strips of half-width hw running from z 0 to z len. The first lies in
        // the XZ plane and this one in the YZ plane, so the beam shows width from most viewing
        // angles.
        quad(c, m, e,  0, -hw, 0,  0, hw, 0,  0, hw, len,   0, -hw, len, r, g, b, a);
    }

    /**
     * Vertical counterpart of renderCrossQuads: one strip in the XY plane and one in the YZ plane,
     * each of half-width hw, running from y 0 to y height.
     */
    private static void renderVerticalCross(class_4588 c, Matrix4f m, class_4587.class_4665 e,
                                             float hw, float height,
                                             int r, int g, int b, int a) {
        // XY と YZ の十字クロス → 縦方向立体ビーム
        quad(c, m, e, -hw, 0, 0,  hw, 0, 0,  hw, height, 0,  -hw, height, 0, r, g, b, a);
        quad(c, m, e,  0, 0, -hw,  0, 0, hw,  0, height, hw,  0, height, -hw, r, g, b, a);
    }

    /** Z軸上の位置にXY平面のリングを描画 */
    private static void renderRingAt(class_4588 c, Matrix4f m, class_4587.class_4665 e,
                                      float z, float r, int cr, int cg, int cb, int a) {
        // Twelve segments of 30° each. Every segment is a quad across the band between 0.7 r and
        // r, in the plane at the given z, so the ring is a flat annulus crossing the beam.
        int segs = 12;
        for (int i = 0; i < segs; i++) {
            float a1 = (float)(i * 2 * Math.PI / segs);
            float a2 = (float)((i + 1) * 2 * Math.PI / segs);
            float x1 = (float) Math.cos(a1) * r, y1 = (float) Math.sin(a1) * r;
            float x2 = (float) Math.cos(a2) * r, y2 = (float) Math.sin(a2) * r;
            // The inner edge is at 70% of the radius; r 1 gives a band 0.3 thick. Corners go
            // inner-start, outer-start, outer-end, inner-end, which keeps each quad convex.
            float r2 = r * 0.7f;
            float ix1 = (float) Math.cos(a1) * r2, iy1 = (float) Math.sin(a1) * r2;
            float ix2 = (float) Math.cos(a2) * r2, iy2 = (float) Math.sin(a2) * r2;
            quad(c, m, e, ix1, iy1, z,  x1, y1, z,  x2, y2, z,  ix2, iy2, z,  cr, cg, cb, a);
        }
    }

    /** 地面に水平なリングを描画 */
    private static void renderGroundRing(class_4588 c, Matrix4f m, class_4587.class_4665 e,
                                          float y, float outerR, float thickness,
                                          int r, int g, int b, int a) {
        // Twenty-four segments of 15° form a flat annulus in the XZ plane at height y.
        int segs = 24;
        // With outerR 0.6 and thickness 0.15, the band spans radii 0.45 to 0.6.
        float innerR = outerR - thickness;
        for (int i = 0; i < segs; i++) {
            float a1 = (float)(i * 2 * Math.PI / segs);
            float a2 = (float)((i + 1) * 2 * Math.PI / segs);
            float ox1 = (float) Math.cos(a1) * outerR, oz1 = (float) Math.sin(a1) * outerR;
            float ox2 = (float) Math.cos(a2) * outerR, oz2 = (float) Math.sin(a2) * outerR;
            float ix1 = (float) Math.cos(a1) * innerR, iz1 = (float) Math.sin(a1) * innerR;
            float ix2 = (float) Math.cos(a2) * innerR, iz2 = (float) Math.sin(a2) * innerR;
            quad(c, m, e, ix1, y, iz1,  ox1, y, oz1,  ox2, y, oz2,  ix2, y, iz2,  r, g, b, a);
        }
    }

    /**
     * Writes eight vertices: the four corners in order with normal +Y, then the same corners
     * reversed with normal −Y, so one copy faces the viewer whichever way the winding is culled.
     * UVs span the whole texture and the overlay is the fixed class_4608.field_21444 value. Light
     * 0xF000F0 is packed full brightness, so world lighting does not dim the effect. The normal is
     * the same ±Y whichever plane the quad lies in.
     */
    private static void quad(class_4588 c, Matrix4f m, class_4587.class_4665 e,
                              float x1, float y1, float z1,
                              float x2, float y2, float z2,
                              float x3, float y3, float z3,
                              float x4, float y4, float z4,
                              int r, int g, int b, int a) {
        c.method_22918(m, x1, y1, z1).method_1336(r, g, b, a).method_22913(0, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 1, 0);
        c.method_22918(m, x2, y2, z2).method_1336(r, g, b, a).method_22913(1, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 1, 0);
        c.method_22918(m, x3, y3, z3).method_1336(r, g, b, a).method_22913(1, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 1, 0);
        c.method_22918(m, x4, y4, z4).method_1336(r, g, b, a).method_22913(0, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, 1, 0);
        // 裏面（両面レンダリング）
        c.method_22918(m, x4, y4, z4).method_1336(r, g, b, a).method_22913(0, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, -1, 0);
        c.method_22918(m, x3, y3, z3).method_1336(r, g, b, a).method_22913(1, 1)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, -1, 0);
        c.method_22918(m, x2, y2, z2).method_1336(r, g, b, a).method_22913(1, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, -1, 0);
        c.method_22918(m, x1, y1, z1).method_1336(r, g, b, a).method_22913(0, 0)
            .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0, -1, 0);
    }
}
