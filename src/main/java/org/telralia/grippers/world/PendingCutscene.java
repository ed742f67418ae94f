/*
 * Delays the cutscene-start packet until a fixed number of tick calls after scheduling. schedule
 * puts a UUID in a shared static map at zero, and each tick call adds one to every entry. At the
 * threshold the player is looked up and sent the packet only if they are in the world passed to
 * tick, and the entry is removed either way.
 */
package org.telralia.grippers.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.network.CutscenePayloads;

public final class PendingCutscene {

    private PendingCutscene() {}

    private static final Map<UUID, Integer> pending = new HashMap<>();
    private static final int DELAY_TICKS = 20; // 1 second

    public static void schedule(UUID playerUuid) {
        // Scheduling a UUID already waiting resets its count to zero and restarts the delay.
        pending.put(playerUuid, 0);
        Grippers.LOGGER.info("[Cutscene] Scheduled cutscene for {}", playerUuid);
    }

    public static void tick(class_3218 toeWorld) {
        if (pending.isEmpty()) return;

        Iterator<Map.Entry<UUID, Integer>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            UUID uuid = entry.getKey();
            // This counts calls, not time: with DELAY_TICKS at 20, the packet goes out on the 20th
            // call after schedule.
            int ticks = entry.getValue() + 1;
            entry.setValue(ticks);

            if (ticks >= DELAY_TICKS) {
                // Find player on server
                class_3222 player = toeWorld.method_8503()
                        .method_3760()
                        .method_14602(uuid);

                // A player who left or moved to another world in the meantime gets no packet and
                // is not retried.
                if (player != null && player.method_51469() == toeWorld) {
                    ServerPlayNetworking.send(player, new CutscenePayloads.CutsceneStartPayload());
                    Grippers.LOGGER.info("[Cutscene] Sent cutscene packet to {} after {} ticks", uuid, ticks);
                } else {
                    Grippers.LOGGER.warn("[Cutscene] Player {} not found in Toe World after delay, dropping", uuid);
                }
                it.remove();
            }

            // Safety: remove if never found after 5 seconds
            if (ticks > 100) {
                Grippers.LOGGER.warn("[Cutscene] Timed out waiting for {}", uuid);
                it.remove();
            }
        }
    }
}
