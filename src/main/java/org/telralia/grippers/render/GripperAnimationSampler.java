/*
 * Samples a looping 1.5-second keyframed animation and returns rotation and translation as an
 * AnimState. sample wraps the time into the loop, and interpolate finds the pair of keyframes
 * around it in each table and blends between them linearly. The tables must be sorted by time.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GripperAnimationSampler {
    private static final float ANIM_LENGTH = 1.5f;

    // Rotation keyframes: {time, rotX, rotY, rotZ}
    private static final float[][] ROT_KEYS = {
        {0f,     0f,    0f,    0f},
        {0.5f,  -7.5f,  0f,    0f},
        {0.875f, 14.5f, 0f,    0f},
        {1.125f, 0f,    0f,    0f},
        {1.5f,   0f,    0f,    0f},
    };

    // Position keyframes: {time, posX, posY, posZ}
    private static final float[][] POS_KEYS = {
        {0f,     0f,     0f,      0f},
        {0.5f,   0f,     1.53125f, 0f},
        {0.75f,  0f,     3.43625f, 0f},
        {1.125f, 0f,    -0.06f,   0f},
        {1.5f,   0f,     0f,      0f},
    };

    @Environment(EnvType.CLIENT)
    public record AnimState(float rx, float ry, float rz, float tx, float ty, float tz) {}

    public static AnimState sample(float time) {
        // A time of 2.0 wraps to 0.5. Java's % keeps the sign of the dividend, so a negative time
        // gives a negative t that falls through to the last keyframe.
        float t = time % ANIM_LENGTH;
        float[] rot = interpolate(ROT_KEYS, t);
        float[] pos = interpolate(POS_KEYS, t);
        return new AnimState(rot[0], rot[1], rot[2], pos[0], pos[1], pos[2]);
    }

    private static float[] interpolate(float[][] keys, float t) {
        for (int i = 0; i < keys.length - 1; i++) {
            float t0 = keys[i][0];
            float t1 = keys[i + 1][0];
            if (t >= t0 && t <= t1) {
                // For example, t = 0.6 in ROT_KEYS falls between 0.5 and 0.875, giving alpha of
                // about 0.267 and rotX of about -1.63. Equal key times give alpha 0 instead of
                // dividing by zero.
                float alpha = t1 == t0 ? 0f : (t - t0) / (t1 - t0);
                return new float[]{
                    lerp(keys[i][1], keys[i + 1][1], alpha),
                    lerp(keys[i][2], keys[i + 1][2], alpha),
                    lerp(keys[i][3], keys[i + 1][3], alpha),
                };
            }
        }
        // Reached only when t lies outside every segment, as with a negative time.
        float[] last = keys[keys.length - 1];
        return new float[]{last[1], last[2], last[3]};
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
