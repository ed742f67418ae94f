package org.telralia.grippers.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_3414;

/**
 * Makes the mob randomly freak out: it jerks its head around, dashes in random
 * directions and hops, crying out at the start and halfway through. Clears the
 * mob's target when it ends.
 */
public class ToeAnimalFreakOutGoal extends class_1352 {

    private static final int FREAK_DURATION = 40; // 2 seconds of shaking
    private static final int MIN_COOLDOWN = 160;
    private static final int MAX_COOLDOWN = 300;

    private final class_1308 mob;
    private final class_3414 freakSound;
    private int freakTimer = 0;
    private int cooldown = 0;

    public ToeAnimalFreakOutGoal(class_1308 mob, class_3414 freakSound) {
        this.mob = mob;
        this.freakSound = freakSound;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        if (cooldown > 0) {
            // cooldown drops only when this check runs, so it counts checks, not ticks.
            cooldown--;
            return false;
        }
        // 1-in-100 chance per check once the cooldown has run out
        return mob.method_59922().method_43048(100) == 0;
    }

    @Override
    public boolean method_6266() {
        return freakTimer > 0;
    }

    @Override
    public void method_6269() {
        freakTimer = FREAK_DURATION;
        // 160 plus 0–139 gives 160–299 checks.
        cooldown = MIN_COOLDOWN + mob.method_59922().method_43048(MAX_COOLDOWN - MIN_COOLDOWN);

        // Cry out as it starts shaking
        mob.method_5783(freakSound, 1.0f, 0.7f + mob.method_59922().method_43057() * 0.6f);
    }

    @Override
    public void method_6268() {
        // The decrement comes first, so ticks see 39 down to 0 and the goal ends after 40.
        freakTimer--;

        // Violent head jerking
        mob.method_5847(mob.method_36454() + (mob.method_59922().method_43057() - 0.5f) * 60f);
        
        // Fires at 32, 24, 16, 8 and 0, giving five dashes of force 0.45–0.70 that keep the
        // current vertical speed.
        if (freakTimer % 8 == 0) {
            // Dash off in a random direction
            double angle = mob.method_59922().method_43058() * Math.PI * 2;
            double force = 0.45D + mob.method_59922().method_43058() * 0.25D;
            mob.method_18800(Math.sin(angle) * force, mob.method_18798().field_1351, Math.cos(angle) * force);
            mob.field_6037 = true;
        }
        
        // Hops at 30, 15 and 0, only when method_24828 holds, with upward speed 0.5–0.7.
        if (freakTimer % 15 == 0 && mob.method_24828()) {
            mob.method_18800(mob.method_18798().field_1352, 0.5D + mob.method_59922().method_43058() * 0.2D, mob.method_18798().field_1350);
            mob.field_6037 = true;
        }

        if (freakTimer == 20) {
            // Second cry halfway through
            mob.method_5783(freakSound, 0.7f, 1.0f + mob.method_59922().method_43057() * 0.4f);
        }
    }

    public boolean isFreakingOut() {
        return freakTimer > 0;
    }

    @Override
    public void method_6270() {
        // Zeroing here makes isFreakingOut false even when the goal is stopped early.
        freakTimer = 0;
        mob.method_5980(null);
    }
}
