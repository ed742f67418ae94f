/*
 * Periodic vomit effect used by ToeChickenEntity, ToeCowEntity, ToePigEntity and ToeSheepEntity,
 * each of which keeps its own int timer, passes it to tick every game tick and stores the result.
 * When the countdown runs out, vomit sprays particles and plays two sounds at a point ahead of the
 * animal, converts the ground below to FLESH_BLOCK, then converts up to SPREAD_COUNT random nearby
 * columns. findGround and canInfect decide which block states may be converted.
 */
package org.telralia.grippers.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.joml.Vector3f;
import org.telralia.grippers.block.ModBlocks;

public final class ToeVomitHelper {
    /** Base tick interval between vomits — 60 seconds at 20 ticks/second. */
    public static final int VOMIT_INTERVAL = 1200;
    /**
     * Upper limit on extra blocks converted per vomit, on top of the centre block.
     */
    private static final int SPREAD_COUNT = 5;
    /**
     * Sets both the scanned square, 5 by 5 minus the centre for 24 columns, and how far above the
     * surface each column scan starts.
     */
    private static final int SPREAD_RADIUS = 2;

    private ToeVomitHelper() {}

    public static int randomInitialDelay(class_5819 rng) {
        // Gives at least 200 ticks before the first vomit, plus a random amount below
        // VOMIT_INTERVAL.
        return 200 + rng.method_43048(VOMIT_INTERVAL);
    }

    /** Returns the updated timer. Spawns a vomit when it hits zero. */
    public static int tick(class_1308 animal, int timer) {
        // The timer is returned unchanged while field_9236 is set or method_5805 is false, so the
        // countdown pauses instead of resetting.
        if (animal.method_37908().field_9236 || !animal.method_5805()) return timer;
        // Pre-decrement: a timer of 1 becomes 0 and fires, and a timer already at 0 or below also
        // fires at once.
        if (--timer > 0) return timer;
        vomit(animal);
        return VOMIT_INTERVAL;
    }

    private static void vomit(class_1308 animal) {
        if (!(animal.method_37908() instanceof class_3218 world)) return;

        class_243 look = animal.method_5720();
        // The point sits 0.8 times the horizontal look components out and 0.6 of method_5751 up;
        // facing +x with method_5751 of 1.0 gives an offset of (0.8, 0.6, 0).
        class_243 mouth = animal.method_19538().method_1031(look.field_1352 * 0.8, animal.method_5751() * 0.6, look.field_1350 * 0.8);

        class_2390 blood = new class_2390(new Vector3f(0.55f, 0.02f, 0.02f), 1.4f);
        world.method_14199(blood, mouth.field_1352, mouth.field_1351, mouth.field_1350, 40, 0.3, 0.25, 0.3, 0.15);
        world.method_14199(class_2398.field_11202,
                mouth.field_1352, mouth.field_1351 - 0.3, mouth.field_1350, 12, 0.25, 0.1, 0.25, 0.1);

        world.method_8396(null, animal.method_24515(), class_3417.field_15095,
                class_3419.field_15254, 1.0f, 0.55f);
        world.method_8396(null, animal.method_24515(), class_3417.field_14737,
                class_3419.field_15254, 0.8f, 0.7f);

        class_2338 center = class_2338.method_49638(mouth);
        class_2338 surface = findGround(world, center);
        if (surface == null) return;

        infect(world, surface);

        List<class_2338> candidates = new ArrayList<>();
        for (int x = -SPREAD_RADIUS; x <= SPREAD_RADIUS; x++) {
            for (int z = -SPREAD_RADIUS; z <= SPREAD_RADIUS; z++) {
                if (x == 0 && z == 0) continue;
                // Each column scan starts SPREAD_RADIUS above the surface and findGround covers
                // six blocks downward, so with the surface at y=64 it checks y=66 down to y=61.
                class_2338 g = findGround(world, surface.method_10069(x, SPREAD_RADIUS, z));
                if (g != null && canInfect(world.method_8320(g))) candidates.add(g);
            }
        }
        Collections.shuffle(candidates);
        // With 3 candidates all 3 are converted; with 24, a random 5 are.
        for (int i = 0; i < Math.min(SPREAD_COUNT, candidates.size()); i++) {
            infect(world, candidates.get(i));
        }
    }

    private static class_2338 findGround(class_3218 world, class_2338 start) {
        class_2338.class_2339 pos = start.method_25503();
        for (int i = 0; i < 6; i++) {
            class_2680 s = world.method_8320(pos);
            if (canInfect(s)) return pos.method_10062();
            // A rejected state that is neither method_26215 nor fluid ends the search with null,
            // so the scan does not pass through it to blocks below.
            if (!s.method_26215() && s.method_26227().method_15769()) return null;
            pos.method_10100(0, -1, 0);
        }
        return null;
    }

    private static boolean canInfect(class_2680 state) {
        if (state.method_26215()) return false;
        if (!state.method_26227().method_15769()) return false;
        if (state.method_27852(ModBlocks.FLESH_BLOCK)) return false;
        if (state.method_27852(ModBlocks.FLESH_PORTAL)) return false;
        if (state.method_31709()) return false;
        if (state.method_26204().method_36555() < 0) return false;
        return true;
    }

    private static void infect(class_3218 world, class_2338 pos) {
        world.method_8501(pos, ModBlocks.FLESH_BLOCK.method_9564());
        world.method_14199(
                new class_2388(class_2398.field_11217, ModBlocks.FLESH_BLOCK.method_9564()),
                pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                8, 0.3, 0.15, 0.3, 0.05);
    }
}
