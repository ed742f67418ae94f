/*
 * Static helpers that spread a stage's laser beams evenly around a circle, turn them one degree
 * per tick and give each beam's end point at the stage's spread radius.
 */
package org.telralia.grippers.entity;

public class LaserMath {

    private static final double ROTATION_SPEED = Math.toRadians(1.0); // 1 degree/tick
    public static final int LASER_DURATION = 300;

    /**
     * beamCount must be above zero. Example: 3 beams, index 1, 90 ticks gives a spacing of 120
     * degrees and a start of 120, minus 90, so 30 degrees. The result is never wrapped and keeps
     * decreasing.
     */
    public static double getBeamAngle(int beamIndex, int beamCount, int ticksSinceStart) {

        double baseSpacing = (Math.PI * 2) / beamCount;

        double startAngle = beamIndex * baseSpacing;

        return startAngle - (ticksSinceStart * ROTATION_SPEED);
    }

    public static double getEndX(double originX, double angle, double spread) {
        return originX + Math.cos(angle) * spread;
    }

    public static double getEndZ(double originZ, double angle, double spread) {
        return originZ + Math.sin(angle) * spread;
    }

    /**
     * Number of beams for this stage.
     */
    public static int getBeamCount(BossStage stage) {
        return switch (stage) {
            case STAGE_1 -> 3;
            case STAGE_2 -> 5;
            case STAGE_3 -> 8;
            default -> 3;
        };
    }

    /**
     * Laser spread radius for this stage.
     */
    public static float getSpread(BossStage stage) {
        return switch (stage) {
            case STAGE_1 -> 20f;
            case STAGE_2 -> 26f;
            case STAGE_3 -> 32f;
            default -> 20f;
        };
    }
}
