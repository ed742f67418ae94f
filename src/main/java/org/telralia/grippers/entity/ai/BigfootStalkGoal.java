package org.telralia.grippers.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;

import org.telralia.grippers.entity.BigfootEntity;

/**
 * Bigfoot stalking behavior — the hiding-and-watching phase before the chase.
 *
 * The Bigfoot circles its prey at a distance, periodically screaming to taunt
 * it. It turns aggressive once its patience runs out or the prey gets too
 * close.
 */
public class BigfootStalkGoal extends class_1352 {

    private final BigfootEntity bigfoot;
    /** Detect players at any distance. */
    private static final double DETECT_RANGE = -1.0;
    /** Ring distance band around the prey (kept far back, outside TOO_CLOSE). */
    private static final double RING_MIN = 24.0;
    private static final double RING_MAX = 30.0;
    /** Only let the prey get this close before chasing flat-out. */
    private static final double TOO_CLOSE = 20.0;
    private static final double STALK_SPEED = 0.8;

    /**
     * Cleared when the goal stops, so the tick guard below returns early until a new start picks
     * fresh prey.
     */
    private class_1657 prey;
    private int repositionTimer = 0;
    private int screamTimer = 0;
    private int stalkTicks = 0;
    private int patienceLimit = 0; // random — ticks until Bigfoot loses patience and attacks
    /**
     * Not reset on start, so the first switch check of a new stalk can come sooner than 40 ticks.
     */
    private int refreshTimer = 0;

    public BigfootStalkGoal(BigfootEntity bigfoot) {
        this.bigfoot = bigfoot;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (bigfoot.isAggro()) return false;
        if (bigfoot.method_5968() != null) return false;
        prey = findPrey();
        return prey != null;
    }

    @Override
    public boolean method_6266() {
        return !bigfoot.isAggro()
                && bigfoot.method_5968() == null
                && prey != null
                && prey.method_5805()
                && !prey.method_7337()
                && !prey.method_7325();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        stalkTicks = 0;
        repositionTimer = 0;
        // Random patience of two to four minutes
        patienceLimit = 2400 + bigfoot.method_59922().method_43048(2400);
        bigfoot.playSpottedScream();
        // The first taunt comes 400–999 ticks after the spotted scream. That is sooner than the
        // 600–1799 tick gap used afterwards.
        screamTimer = 400 + bigfoot.method_59922().method_43048(600);
    }

    @Override
    public void method_6270() {
        bigfoot.method_5942().method_6340();
        prey = null;
    }

    @Override
    public void method_6268() {
        if (prey == null) return;

        // Periodically switch to the nearest eligible player
        if (++refreshTimer >= 40) {
            refreshTimer = 0;
            class_1657 closer = findPrey();
            if (closer != null) {
                prey = closer;
            }
        }

        // Always face the prey whether moving or idling
        bigfoot.method_5988().method_6226(prey, 30.0F, 30.0F);

        double dist = Math.sqrt(bigfoot.method_5858(prey));

        // Prowl to a ring around the prey — periodically picking a new angle
        // so it walks around the player before settling.
        if (--repositionTimer <= 0 || bigfoot.method_5942().method_6357()) {
            repositionTimer = 60 + bigfoot.method_59922().method_43048(60); // 3–6s between repositions

            // Angle is within 45 degrees either side of Bigfoot's own bearing from the prey, so the
            // walk there stays outside TOO_CLOSE, and radius is uniform over 24–30. For example,
            // angle 0 and radius 24 give a point 24 blocks along +x from the prey, at its own y.
            double angle = Math.atan2(bigfoot.method_23321() - prey.method_23321(), bigfoot.method_23317() - prey.method_23317())
                    + (bigfoot.method_59922().method_43058() - 0.5) * Math.PI * 0.5;
            double radius = RING_MIN + bigfoot.method_59922().method_43058() * (RING_MAX - RING_MIN);
            double px = prey.method_23317() + Math.cos(angle) * radius;
            double pz = prey.method_23321() + Math.sin(angle) * radius;
            // In water, steer the move control directly
            if (bigfoot.method_5799()) {
                bigfoot.method_5942().method_6340();
                bigfoot.method_5962().method_6239(px, prey.method_23318(), pz, STALK_SPEED);
            } else {
                bigfoot.method_5942().method_6337(px, prey.method_23318(), pz, STALK_SPEED);
                // If the path request leaves method_6357 true, the same point is fed straight to
                // method_5962 so Bigfoot still heads for it.
                if (bigfoot.method_5942().method_6357()) {
                    bigfoot.method_5962().method_6239(px, prey.method_23318(), pz, STALK_SPEED);
                }
            }
        }

        // Periodic scream to taunt
        if (--screamTimer <= 0) {
            screamTimer = 600 + bigfoot.method_59922().method_43048(1200); // 30–90s between screams
            bigfoot.playScream(3.0F);
        }

        // Chase triggers: patience expired OR the player let it close the gap
        stalkTicks++;
        // Ring points and the walks between them keep outside TOO_CLOSE, so the distance falls
        // below it only when the prey closes in. Setting aggro and a target makes method_6266
        // false, which ends this goal.
        if (stalkTicks > patienceLimit || dist < TOO_CLOSE) {
            bigfoot.setAggro(true);
            bigfoot.method_5980(prey);
            bigfoot.playScream(5.0F); // big one on the reveal
        }
    }

    private class_1657 findPrey() {
        class_1657 p = bigfoot.method_37908().method_18459(bigfoot.method_23317(), bigfoot.method_23318(), bigfoot.method_23321(), DETECT_RANGE, true);
        // Never stalk creative or spectator players
        if (p == null || p.method_7337() || p.method_7325()) return null;
        return p;
    }
}
