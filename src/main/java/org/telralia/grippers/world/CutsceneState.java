/*
 * Keeps a saved set of player UUIDs marked as having seen the cutscene, stored on the server world
 * under "grippers_cutscene". fromNbt rebuilds the set from a "SeenPlayers" list of UUID strings,
 * and method_75 writes it back in the same shape, so both must agree on key and format. Callers
 * get the instance via get, test with hasSeen and record with markSeen.
 */
package org.telralia.grippers.world;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class CutsceneState extends class_18 {

    private final Set<UUID> seenPlayers = new HashSet<>();

    public static CutsceneState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        CutsceneState state = new CutsceneState();
        if (nbt.method_10545("SeenPlayers")) {
            class_2499 list = nbt.method_10554("SeenPlayers", 8); // 8 = String
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Text that is not a valid UUID is dropped entry by entry, so one bad entry
                    // does not fail the whole load.
                    state.seenPlayers.add(UUID.fromString(list.method_10608(i)));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        for (UUID uuid : seenPlayers) {
            list.add(class_2519.method_23256(uuid.toString()));
        }
        nbt.method_10566("SeenPlayers", list);
        return nbt;
    }

    public boolean hasSeen(UUID playerUuid) {
        return seenPlayers.contains(playerUuid);
    }

    public void markSeen(UUID playerUuid) {
        // The data is flagged for saving even when the UUID was already in the set.
        seenPlayers.add(playerUuid);
        method_80(); // mark world data as dirty so it saves
    }

    /**
     * Pairs the no-argument constructor for fresh data with fromNbt for saved data.
     */
    private static final class_18.class_8645<CutsceneState> TYPE =
            new class_18.class_8645<>(
                    CutsceneState::new,
                    CutsceneState::fromNbt,
                    null
            );

    public static CutsceneState get(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "grippers_cutscene");
    }
}
