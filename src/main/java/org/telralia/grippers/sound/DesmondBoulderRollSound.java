/*
 * Plays a looping rumble that follows one DesmondEntity. The method_4793 override ties its
 * lifetime to Desmond's attack state, and method_16896 moves it with him until that check reports
 * done.
 */
package org.telralia.grippers.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.telralia.grippers.entity.DesmondEntity;

/**
 * Continuous loop of the boulder-rolling rumble while Desmond is in attack state 7.
 * Stops via {@link #method_4793()} when his state changes.
 */
@Environment(EnvType.CLIENT)
public class DesmondBoulderRollSound extends class_1101 {
    private final DesmondEntity desmond;

    public DesmondBoulderRollSound(DesmondEntity desmond) {
        super(ModSounds.DESMOND_BOULDER_ROLL, class_3419.field_15251, class_5819.method_43047());
        this.desmond = desmond;
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 2.0f;
        this.field_5441 = 1.0f;
        // Seeded here so the sound starts where Desmond stands before the first method_16896
        // update.
        this.field_5439 = desmond.method_23317();
        this.field_5450 = desmond.method_23318();
        this.field_5449 = desmond.method_23321();
    }

    @Override
    public boolean method_4793() {
        // Done once Desmond is removed or his state is anything but ATTACK_BOULDER_ROLL; otherwise
        // the inherited result decides.
        if (desmond.method_31481() || desmond.getAttackState() != DesmondEntity.ATTACK_BOULDER_ROLL) return true;
        return super.method_4793();
    }

    @Override
    public void method_16896() {
        // Stops reading Desmond's coordinates as soon as the loop is over.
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
