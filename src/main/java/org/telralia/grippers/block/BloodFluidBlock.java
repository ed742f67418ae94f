/*
 * Fluid block for blood that, on its random display ticks, sometimes plays a quiet BLOOD_FLOW
 * sound at the block centre. It does this only when the block directly above is not a class_2404.
 */
package org.telralia.grippers.block;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_3609;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.telralia.grippers.sound.ModSounds;

public class BloodFluidBlock extends class_2404 {
    public BloodFluidBlock(class_3609 fluid, class_4970.class_2251 settings) {
        super(fluid, settings);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        class_2680 above = world.method_8320(pos.method_10084());
        if (above.method_26204() instanceof class_2404)
            return; // covered by more fluid, no surface
        // The sound plays when method_43048(200) returns 0. With r taken from method_43057, the
        // volume is 0.15 + 0.1r and the pitch is 0.45 + 0.25r, so r = 0.5 gives a volume of 0.2
        // and a pitch of 0.575.
        if (random.method_43048(200) == 0) {
            world.method_8486(
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    ModSounds.BLOOD_FLOW,
                    class_3419.field_15245,
                    0.15f + random.method_43057() * 0.1f,
                    0.45f + random.method_43057() * 0.25f,
                    false
            );
        }
    }
}
