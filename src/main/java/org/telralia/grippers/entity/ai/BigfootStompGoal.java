package org.telralia.grippers.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.telralia.grippers.entity.BigfootEntity;

/**
 * Frenzied close-quarters attack: chase the target, then stay up in its face,
 * stamp rapidly in a small radius and knock back anything nearby. Continues
 * until the target dies or leaves range.
 */
public class BigfootStompGoal extends class_1352 {

    private final BigfootEntity bigfoot;
    private static final double FRENZY_RANGE = 6.0;       // distance to engage in the frenzy
    private static final double MAX_CHASE_RANGE = 50.0;   // give up beyond this
    private static final double CHASE_SPEED = 1.9D;       // run *at* the prey
    private static final double FRENZY_SPEED = 2.3D;      // circling stamp footspeed
    private static final int STOMP_INTERVAL = 4;          // stamp every 4 ticks — a rapid frenzy
    private static final double STOMP_RADIUS = 3.0;
    private static final float STOMP_DAMAGE = 4.0F;
    private static final int REPATH_INTERVAL = 7; // recompute target pos every ~0.35s

    private int stompTimer = 0;
    private int repathTimer = 0;

    public BigfootStompGoal(BigfootEntity bigfoot) {
        this.bigfoot = bigfoot;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = bigfoot.method_5968();
        // Compared squared, so 50 blocks becomes a limit of 2500 and no square root is taken.
        return target != null && target.method_5805()
                && bigfoot.method_5858(target) < MAX_CHASE_RANGE * MAX_CHASE_RANGE;
    }

    @Override
    public boolean method_6266() {
        // Same test as starting, so the goal ends once the target dies, is cleared, or gets 50 or
        // more blocks away.
        return method_6264();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        // stompTimer at 0 makes the first stomp land on the first close-range tick.
        stompTimer = 0;
        repathTimer = 0;
    }

    @Override
    public void method_6270() {
        bigfoot.setStomping(false);
        // Drop the current path when leaving the stomp behavior
        bigfoot.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = bigfoot.method_5968();
        if (target == null) return;

        bigfoot.method_5988().method_6226(target, 30.0F, 30.0F);

        double distSq = bigfoot.method_5858(target);
        // Phase A: distant chase — full sprint at the prey, no stomping yet
        if (distSq > FRENZY_RANGE * FRENZY_RANGE) {
            bigfoot.setStomping(false);
            if (--repathTimer <= 0) {
                // Chase and frenzy share repathTimer. On crossing into range, the leftover chase
                // count (up to 8) delays the first circle pick.
                repathTimer = 8;
                moveToward(target.method_23317(), target.method_23318(), target.method_23321(), CHASE_SPEED);
            }
            return;
        }

        // Phase B: close-range frenzy — circle the prey and stomp
        bigfoot.setStomping(true);

        // Re-aim periodically as both move, choosing a new circle angle each time
        if (--repathTimer <= 0) {
            repathTimer = REPATH_INTERVAL;
            double a = bigfoot.method_59922().method_43058() * Math.PI * 2.0;
            double r = 1.5 + bigfoot.method_59922().method_43058() * 2.0; // close, 1.5–3.5 blocks
            double px = target.method_23317() + Math.cos(a) * r;
            double pz = target.method_23321() + Math.sin(a) * r;
            bigfoot.method_5942().method_6340(); // drop any long-distance path
            bigfoot.method_5962().method_6239(px, target.method_23318(), pz, FRENZY_SPEED);
        }

        // Stamps every 4 ticks while close, which is five per second.
        if (--stompTimer <= 0) {
            stompTimer = STOMP_INTERVAL;
            doStomp();
        }
    }

    /** Drive the mob using the appropriate navigator for its current medium. */
    private void moveToward(double x, double y, double z, double speed) {
        if (bigfoot.method_5799()) {
            bigfoot.method_5942().method_6340();
            bigfoot.method_5962().method_6239(x, y, z, speed);
            return;
        }
        bigfoot.method_5942().method_6337(x, y, z, speed);
        if (bigfoot.method_5942().method_6357()) {
            bigfoot.method_5962().method_6239(x, y, z, speed);
        }
    }

    private void doStomp() {
        // Only a class_3218 world gets damage, particles or sounds; any other world returns here.
        if (!(bigfoot.method_37908() instanceof class_3218 world)) return;

        // Damage + horizontal knockback for all living entities in radius
        class_238 box = bigfoot.method_5829().method_1009(STOMP_RADIUS, 1.0, STOMP_RADIUS);
        List<class_1309> victims = world.method_8390(class_1309.class, box,
                e -> e != bigfoot && !(e instanceof BigfootEntity) && e.method_5805());

        for (class_1309 victim : victims) {
            // Taken before the damage so onStompKill fires only for a victim this hit took from
            // alive to dead.
            boolean wasAlive = victim.method_5805();
            victim.method_5643(world.method_48963().method_48812(bigfoot), STOMP_DAMAGE);
            double dx = victim.method_23317() - bigfoot.method_23317();
            double dz = victim.method_23321() - bigfoot.method_23321();
            // The floor of 0.01 avoids dividing by zero when a victim stands at Bigfoot's exact x
            // and z. For example, dx 3 and dz 4 give len 5 and the pair (-0.6, -0.8), pointing
            // back at Bigfoot.
            double len = Math.max(0.01, Math.sqrt(dx * dx + dz * dz));
            victim.method_6005(0.4, -dx / len, -dz / len);
            // Notify Bigfoot if this stomp killed the victim
            if (wasAlive && !victim.method_5805()) {
                bigfoot.onStompKill(victim);
            }
        }

        // Ground-cracking visual: dust particles from the block under Bigfoot
        class_2338 below = bigfoot.method_24515().method_10074();
        class_2680 underfoot = world.method_8320(below);
        if (!underfoot.method_26215()) {
            world.method_14199(
                    new class_2388(class_2398.field_11217, underfoot),
                    bigfoot.method_23317(), bigfoot.method_23318() + 0.1, bigfoot.method_23321(),
                    12, 0.8D, 0.1D, 0.8D, 0.1D);
        }
        // Cloud puff to sell the impact
        world.method_14199(class_2398.field_17430,
                bigfoot.method_23317(), bigfoot.method_23318() + 0.05, bigfoot.method_23321(),
                2, 0.5D, 0.05D, 0.5D, 0.01D);

        // Heavy slam sounds
        float pitch = 0.55F + bigfoot.method_59922().method_43057() * 0.2F;
        world.method_8396(null, bigfoot.method_24515(), class_3417.field_14929, class_3419.field_15251, 1.4F, pitch);
        world.method_8396(null, bigfoot.method_24515(), class_3417.field_14649, class_3419.field_15251, 0.5F, 0.5F);
    }
}
