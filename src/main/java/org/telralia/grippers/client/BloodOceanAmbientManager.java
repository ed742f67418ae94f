/*
 * Plays an ambient track while the player stands in fluid tagged grippers:blood, and stops it as
 * soon as they leave. Each client tick tests the player's position, waits 600 ticks after the
 * track ends or before it first starts, and then starts it again. The tracked sound and the
 * counter are static, so tick and reset share a single track.
 */
package org.telralia.grippers.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3611;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.telralia.grippers.sound.ModSounds;

@Environment(EnvType.CLIENT)
public class BloodOceanAmbientManager {

    private static final int DELAY_AFTER_FINISH = 600; // 30 seconds at 20 TPS
    private static final class_6862<class_3611> BLOOD = class_6862.method_40092(class_7924.field_41270,
            class_2960.method_60655("grippers", "blood"));

    private static class_1113 currentSound = null;
    private static int delayTicks = 0;

    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;

        // Only the fluid at the player's own block position is tested, so blood in nearby blocks
        // does not count.
        boolean inBlood = client.field_1687.method_8316(client.field_1724.method_24515()).method_15767(BLOOD);

        if (!inBlood) {
            // Player left blood — stop track, reset delay
            if (currentSound != null) {
                client.method_1483().method_4870(currentSound);
                currentSound = null;
            }
            delayTicks = 0;
            return;
        }

        // Player is in blood — if track is playing, do nothing
        if (currentSound != null && client.method_1483().method_4877(currentSound)) {
            return;
        }

        // Track finished or never started — count down the delay
        if (delayTicks < DELAY_AFTER_FINISH) {
            delayTicks++;
            return;
        }

        // Delay has passed — start playing again
        class_1109 instance = class_1109.method_4757(
                ModSounds.BLOOD_OCEAN_AMBIENT, 1.0f, 1.0f
        );
        client.method_1483().method_4873(instance);
        currentSound = instance;
        delayTicks = 0;
    }

    /**
     * Clears the tracked sound and the counter without asking the sound manager to stop anything.
     */
    public static void reset() {
        currentSound = null;
        delayTicks = 0;
    }
}
