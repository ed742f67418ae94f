/*
 * Plays a looping spin sound attached to one DesmondEntity and built the same way as the boulder
 * rumble: Desmond's state decides when it ends, and each tick copies his position.
 */
package org.telralia.grippers.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.telralia.grippers.entity.DesmondEntity;

/**
 * Continuous loop of the spin sound while Desmond is in attack state 5.
 * Auto-stops when his state changes.
 */
@Environment(EnvType.CLIENT)
public class DesmondSpinLoopSound extends class_1101 {
    private final DesmondEntity desmond;

    public DesmondSpinLoopSound(DesmondEntity desmond) {
        super(ModSounds.DESMOND_SPIN_LOOP, class_3419.field_15251, class_5819.method_43047());
        this.desmond = desmond;
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 2.0f;
        this.field_5441 = 1.0f;
        // The starting position is taken from Desmond before any method_16896 update runs.
        this.field_5439 = desmond.method_23317();
        this.field_5450 = desmond.method_23318();
        this.field_5449 = desmond.method_23321();
    }

    @Override
    public boolean method_4793() {
        // Leaving ATTACK_SPINNING or being removed ends the loop; the inherited check applies only
        // while he still spins.
        if (desmond.method_31481() || desmond.getAttackState() != DesmondEntity.ATTACK_SPINNING) return true;
        return super.method_4793();
    }

    @Override
    public void method_16896() {
        // Once done, the position is no longer copied.
        if (method_4793()) return;
        field_5439 = desmond.method_23317();
        field_5450 = desmond.method_23318();
        field_5449 = desmond.method_23321();
    }

    @Override
    public boolean method_4785() {
        return true;
    }
}
