/*
 * Spawns toe walkers around each player in the toe dimension while capping how many are near each
 * one. onWorldTick returns early in other worlds and on all but every 100th server tick, then
 * counts nearby walkers per player and makes up to eight placement attempts. pickSpawnPos picks a
 * column offset from the player with randomInRing and checks it for ground and headroom.
 */
package org.telralia.grippers.world;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;

import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.entity.ToeWalkerEntity;

public final class ToeWalkerSpawner {

    private static final int SPAWN_INTERVAL = 100;
    private static final int ATTEMPTS_PER_PLAYER = 8;
    private static final int SPAWN_RADIUS_XZ = 48;
    private static final int MIN_RADIUS_XZ = 16;
    private static final int MAX_NEARBY = 12;
    private static final double COUNT_RADIUS = 64.0;

    private ToeWalkerSpawner() {}

    public static void onWorldTick(class_3218 world) {
        if (world.method_27983() != ModDimensions.TOE_DIMENSION_KEY) return;
        if (world.method_8503().method_3780() % SPAWN_INTERVAL != 0) return;

        class_5819 random = world.method_8409();
        List<class_3222> players = world.method_18456();

        for (class_3222 player : players) {
            // The filter accepts every entity, so this is a plain count of walkers in the player's
            // box grown by COUNT_RADIUS.
            long nearby = world.method_18023(
                    ModEntities.TOE_WALKER,
                    player.method_5829().method_1014(COUNT_RADIUS),
                    entity -> true
            ).size();

            if (nearby >= MAX_NEARBY) continue;

            // Each new walker adds to the count, so with 10 already nearby at most two are added.
            for (int i = 0; i < ATTEMPTS_PER_PLAYER && nearby < MAX_NEARBY; i++) {
                class_2338 spawnPos = pickSpawnPos(world, player, random);
                if (spawnPos == null) continue;

                ToeWalkerEntity walker = ModEntities.TOE_WALKER.method_5883(world);
                if (walker == null) continue;

                walker.method_5808(
                        spawnPos.method_10263() + 0.5,
                        spawnPos.method_10264(),
                        spawnPos.method_10260() + 0.5,
                        random.method_43057() * 360.0F,
                        0.0F
                );

                // A walker that fails the world's placement check is discarded before being added.
                if (!world.method_17892(walker)) {
                    walker.method_31472();
                    continue;
                }

                walker.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null);
                world.method_8649(walker);
                nearby++;
            }
        }
    }

    private static class_2338 pickSpawnPos(class_3218 world, class_3222 player, class_5819 random) {
        int px = player.method_24515().method_10263();
        int pz = player.method_24515().method_10260();

        // Each axis is drawn separately, so the spot is 16 to 48 blocks away on both x and z.
        int dx = randomInRing(random, MIN_RADIUS_XZ, SPAWN_RADIUS_XZ);
        int dz = randomInRing(random, MIN_RADIUS_XZ, SPAWN_RADIUS_XZ);

        int x = px + dx;
        int z = pz + dz;
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);

        class_2338 below = new class_2338(x, y - 1, z);
        class_2338 feet = new class_2338(x, y, z);
        class_2338 head = new class_2338(x, y + 1, z);

        class_2680 belowState = world.method_8320(below);
        class_2680 feetState = world.method_8320(feet);
        class_2680 headState = world.method_8320(head);

        // Needs ground below passing the state's check, and feet and head cells each passing one
        // of two openness checks.
        if (!belowState.method_26212(world, below)) return null;
        if (!feetState.method_45474() && !feetState.method_26215()) return null;
        if (!headState.method_45474() && !headState.method_26215()) return null;

        return feet;
    }

    /**
     * Gives a magnitude from min to max inclusive with a random sign: for 16 and 48, range is 33,
     * so the result is 16 to 48 or -48 to -16.
     */
    private static int randomInRing(class_5819 random, int min, int max) {
        int range = max - min + 1;
        int offset = random.method_43048(range) + min;
        return random.method_43056() ? offset : -offset;
    }
}
