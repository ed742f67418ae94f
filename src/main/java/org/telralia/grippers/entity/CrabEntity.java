/*
 * Defines a mob that targets players, removes itself after a fixed lifespan, and applies a status
 * effect to living entities it hits successfully. Goals and the single player-targeting goal are
 * registered by priority. The lifespan counts down only where field_9236 is false, so removal
 * happens only on that side.
 */
package org.telralia.grippers.entity;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Short-lived crab that hunts players and applies a status effect on hit. */
public class CrabEntity extends class_1588 {

    /**
     * 1200 ticks (20 × 60), decremented once per qualifying tick. The entity is removed through
     * method_31472 once the count reaches 0 or below.
     */
    private int lifespan = 20 * 60;

    public CrabEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // Priority 1 with a 1.8 speed argument, ahead of class_1394 at 1.0.
        this.field_6201.method_6277(1, new class_1366(this, 1.8D, false));
        this.field_6201.method_6277(2, new class_1394(this, 1.0D));
        this.field_6185.method_6277(0, new class_1400<class_1657>(this, class_1657.class, true));
    }

    public static class_5132.class_5133 createCrabAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 1.0)
            .method_26868(class_5134.field_23719, 0.45)
            .method_26868(class_5134.field_23721, 4.0)
            .method_26868(class_5134.field_23717, 32.0)
            .method_26868(class_5134.field_23718, 0.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().field_9236) {
            lifespan--;
            if (lifespan <= 0) {
                this.method_31472();
                return;
            }
        }
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // The effect is added only when super reports a hit and the target is a class_1309. It
        // applies class_1294.field_5909 for 60 ticks (3 seconds at 20 ticks per second) at
        // amplifier 1.
        boolean hit = super.method_6121(target);
        // Apply a short status effect on a successful hit
        if (hit && target instanceof class_1309 living) {
            living.method_6092(new class_1293(
                class_1294.field_5909, 60, 1, false, true, true));
        }
        return hit;
    }

    @Override
    protected boolean method_27071() {
        return false;
    }

    @Override
    public int method_6110() {
        return 0;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

}
