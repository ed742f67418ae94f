package org.telralia.grippers.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_3611;
import net.minecraft.class_6862;
import net.minecraft.class_746;
import net.minecraft.class_7924;

/**
 * Loops while the player's head is in blood, fading in and out over 20 ticks.
 * The head-submersion check is a fluid-tag test on the block above the player's feet.
 */
@Environment(EnvType.CLIENT)
public class BloodAmbientSound extends class_1101 {
    private static final class_6862<class_3611> BLOOD =
        class_6862.method_40092(class_7924.field_41270,
            class_2960.method_60655("grippers", "blood"));

    private final class_746 player;
    private int fadeInTicks = 0;

    public BloodAmbientSound(class_746 player) {
        super(ModSounds.BLOOD_AMBIENT, class_3419.field_15256, player.method_59922());
        this.player = player;
        this.field_5446 = true;
        this.field_5451 = 0;
        // Starts silent, so the first submerged tick plays at only 1/20 of 0.85, about 0.04.
        this.field_5442 = 0.0f;
        // Placed at the player's eyes each tick, in world coordinates.
        this.field_18936 = false;
    }

    @Override public boolean method_26273() { return !player.method_31481(); }
    @Override public boolean method_4785() { return true; }

    @Override
    public void method_16896() {
        if (player.method_31481()) { method_24876(); return; }
        field_5439 = player.method_23317();
        field_5450 = player.method_23320();
        field_5449 = player.method_23321();

        boolean submerged = player.method_37908()
            .method_8316(player.method_24515().method_10084())
            .method_15767(BLOOD);

        // The counter stays within 0..20 and moves one step per tick; 10 ticks in gives 10/20 *
        // 0.85 = 0.425.
        if (submerged) fadeInTicks = Math.min(fadeInTicks + 1, 20);
        else           fadeInTicks = Math.max(fadeInTicks - 1, 0);

        // Volume ramps up to a ceiling of 0.85 at full fade-in.
        field_5442 = (fadeInTicks / 20.0f) * 0.85f;
        // Stops only once fully faded and out of blood, so leaving briefly ramps back up instead
        // of restarting the sound.
        if (fadeInTicks <= 0 && !submerged) method_24876();
    }
}
