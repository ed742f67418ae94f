package org.telralia.grippers.entity;

/**
 * Phases of the boss fight.
 */
public enum BossStage {
    SPAWNING(0), // Before boss is spawned in
    STAGE_1(1),
    STAGE_2(2),
    STAGE_3(3),
    DEAD(4); // After death

    private final int number;

    BossStage(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Unknown numbers fall back to STAGE_1, not SPAWNING. Keep the cases in step with the
     * constructor numbers.
     */
    public static BossStage fromNumber(int n) {
        return switch (n) {
            case 0 -> SPAWNING;
            case 1 -> STAGE_1;
            case 2 -> STAGE_2;
            case 3 -> STAGE_3;
            case 4 -> DEAD;
            default -> STAGE_1;
        };
    }
}
