/*
 * Registers the still and flowing blood fluids under the grippers namespace during static
 * initialization; calling register() loads the class and so runs those registrations, after which
 * BloodFluid can return these instances.
 */
package org.telralia.grippers.fluid;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

public class ModFluids {

    public static final BloodFluid.Still STILL_BLOOD = class_2378.method_10230(class_7923.field_41173,
            class_2960.method_60655("grippers", "blood"),
            new BloodFluid.Still());

    public static final BloodFluid.Flowing FLOWING_BLOOD = class_2378.method_10230(class_7923.field_41173,
            class_2960.method_60655("grippers", "flowing_blood"),
            new BloodFluid.Flowing());

    public static void register() {
        Grippers.LOGGER.info("Registering ModFluids for Toe Dimension");
    }
}
