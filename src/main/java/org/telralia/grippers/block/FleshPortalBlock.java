/*
 * Two-way portal between the Toe dimension and the world registered under class_1937.field_25179.
 * A player using the block, or a mob passed to tryTeleportMob, is sent to the other world. Each
 * world's FleshPortalState keeps one portal position, which is reused while it still holds
 * FLESH_PORTAL and is otherwise replaced by a new portal that findSafePortalPos places in the same
 * x/z column. Entering Toe also places the church and, on a player's first entry, schedules the
 * cutscene. Removing the remembered portal block clears that world's stored position.
 */
package org.telralia.grippers.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.joml.Vector3f;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.world.ChurchPlacer;
import org.telralia.grippers.world.CutsceneState;
import org.telralia.grippers.world.FleshPortalState;
import org.telralia.grippers.world.ModDimensions;
import org.telralia.grippers.world.PendingCutscene;

public class FleshPortalBlock extends class_2248 {

    // Cooldown map for non-player entity teleports — keyed by entity UUID.
    private static final Map<UUID, Long> MOB_TELEPORT_COOLDOWN = new HashMap<>();
    /**
     * Ten seconds must pass between teleports of the same entity.
     */
    private static final long MOB_COOLDOWN_MS = 10_000L;

    public FleshPortalBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        // When world.field_9236 is set, the method returns field_5812 at once. Everything below
        // runs only on the other side, where the world can be cast to class_3218.
        if (world.field_9236) return class_1269.field_5812;

        // Only a class_3222 can travel; any other player object gets field_5811 and nothing
        // changes.
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
        class_3218 serverWorld = (class_3218) world;

        // Registry keys are compared by reference. Any dimension other than Toe counts as the way
        // in, so the destination is Toe.
        boolean inToe = serverWorld.method_27983() == ModDimensions.TOE_DIMENSION_KEY;

        // Pick destination world
        class_3218 target = inToe
                ? serverWorld.method_8503().method_3847(class_1937.field_25179)
                : serverWorld.method_8503().method_3847(ModDimensions.TOE_DIMENSION_KEY);

        // If the server has no world for the key, the method returns field_5814 before any state
        // or block is touched.
        if (target == null) return class_1269.field_5814;

        // Register portal pos in source dim state if none is stored yet
        FleshPortalState currentState = FleshPortalState.get(serverWorld);
        // Only the first portal used in a world is recorded. Later portals there are not stored,
        // so the return trip lands on the first one for as long as it stands.
        if (!currentState.hasPortal()) {
            currentState.setPortalPos(pos);
        }

        // Find or create portal in destination
        FleshPortalState targetState = FleshPortalState.get(target);
        class_2338 destPortal;
        // A stored position is trusted only while its block is still FLESH_PORTAL. If that block
        // has been replaced, a new portal is placed and the stored position is overwritten.
        if (targetState.hasPortal()) {
            destPortal = targetState.getPortalPos();
            if (!target.method_8320(destPortal).method_27852(ModBlocks.FLESH_PORTAL)) {
                destPortal = findSafePortalPos(target, pos);
                target.method_8501(destPortal, ModBlocks.FLESH_PORTAL.method_9564());
                targetState.setPortalPos(destPortal);
            }
        } else {
            destPortal = findSafePortalPos(target, pos);
            target.method_8501(destPortal, ModBlocks.FLESH_PORTAL.method_9564());
            targetState.setPortalPos(destPortal);
        }

        // Load the portal chunk in the destination world
        target.method_14178().method_17297(class_3230.field_19280, new class_1923(destPortal), 3, destPortal);

        // The arrival point is the block centre one block above the portal. For example, a portal
        // at (10, 64, -3) gives (10.5, 65.0, -2.5), so the traveller stands on top of it.
        double destX = destPortal.method_10263() + 0.5;
        double destY = destPortal.method_10264() + 1.0;
        double destZ = destPortal.method_10260() + 0.5;

        // Church + cutscene only when entering the Toe dimension
        if (!inToe) {
            // Auto-place the church near the portal
            ChurchPlacer.tryPlaceChurch(target, destPortal);

            // Start cutscene on first entry
            CutsceneState cutsceneState = CutsceneState.get(target);
            // The seen flag lives in the Toe world and is keyed by player UUID. It is set before
            // the effects are applied, so a second use before arrival cannot schedule the cutscene
            // again.
            if (!cutsceneState.hasSeen(serverPlayer.method_5667())) {
                cutsceneState.markSeen(serverPlayer.method_5667());
                int safeDuration = 6000; // slow falling + resistance while the cutscene plays
                serverPlayer.method_6092(new class_1293(class_1294.field_5906, safeDuration, 0, false, false, false));
                serverPlayer.method_6092(new class_1293(class_1294.field_5907, safeDuration, 4, false, false, false));
                // Sent by PendingCutscene once the player stands in the Toe world.
                PendingCutscene.schedule(serverPlayer.method_5667());
            }
        }

        // The player keeps its current method_36454 and method_36455 values across the move.
        serverPlayer.method_14251(
                target, destX, destY, destZ,
                serverPlayer.method_36454(), serverPlayer.method_36455()
        );

        // Arrival sound
        target.method_8396(null, destPortal, ModSounds.TOE_DIMENSION_ENTER, class_3419.field_15256, 1.0f, 1.0f);

        return class_1269.field_5812;
    }

    // Teleports a non-player entity through the portal; returns false while on cooldown or without a target world.
    public static boolean tryTeleportMob(class_1309 entity, class_3218 world, class_2338 portalPos) {
        UUID id = entity.method_5667();
        long now = System.currentTimeMillis();
        Long last = MOB_TELEPORT_COOLDOWN.get(id);
        // For example, a mob teleported at 0 ms is refused at 9,999 ms and allowed again at 10,000
        // ms. The time is stored before the target lookup, so an attempt that fails for lack of a
        // world still starts the cooldown and still shows the grab effect.
        if (last != null && (now - last) < MOB_COOLDOWN_MS) return false;
        MOB_TELEPORT_COOLDOWN.put(id, now);

        spawnPortalGrabEffect(world, portalPos, entity);

        boolean inToe = world.method_27983() == ModDimensions.TOE_DIMENSION_KEY;
        class_3218 target = inToe
                ? world.method_8503().method_3847(class_1937.field_25179)
                : world.method_8503().method_3847(ModDimensions.TOE_DIMENSION_KEY);
        if (target == null) return false;

        // This uses the same portal lookup and repair as the player path, but adds no chunk
        // ticket, church or cutscene.
        FleshPortalState currentState = FleshPortalState.get(world);
        if (!currentState.hasPortal()) currentState.setPortalPos(portalPos);

        FleshPortalState targetState = FleshPortalState.get(target);
        class_2338 destPortal;
        if (targetState.hasPortal()) {
            destPortal = targetState.getPortalPos();
            if (!target.method_8320(destPortal).method_27852(ModBlocks.FLESH_PORTAL)) {
                destPortal = findSafePortalPos(target, portalPos);
                target.method_8501(destPortal, ModBlocks.FLESH_PORTAL.method_9564());
                targetState.setPortalPos(destPortal);
            }
        } else {
            destPortal = findSafePortalPos(target, portalPos);
            target.method_8501(destPortal, ModBlocks.FLESH_PORTAL.method_9564());
            targetState.setPortalPos(destPortal);
        }

        double destX = destPortal.method_10263() + 0.5;
        double destY = destPortal.method_10264() + 1.0;
        double destZ = destPortal.method_10260() + 0.5;

        // One sound plays at the mob's old position in the source world. A quieter one, at 0.6
        // volume and 0.55 pitch, then plays at the destination portal.
        world.method_8396(null, entity.method_24515(), class_3417.field_14879, class_3419.field_15254, 1.0f, 0.6f);
        // The call passes an empty set and the mob's own method_36454 and method_36455 values.
        entity.method_48105(target, destX, destY, destZ, Set.of(), entity.method_36454(), entity.method_36455());
        target.method_8396(null, destPortal, class_3417.field_14879, class_3419.field_15254, 0.6f, 0.55f);
        return true;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        super.method_9536(state, world, pos, newState, moved);
        // This runs after the base handling and only in a class_3218. Only a change to another
        // block type counts as removal, not a state change of the portal, and the stored position
        // is cleared only when it equals this exact pos.
        if (!state.method_27852(newState.method_26204()) && world instanceof class_3218 serverWorld) {
            FleshPortalState portalState = FleshPortalState.get(serverWorld);
            if (portalState.hasPortal() && portalState.getPortalPos().equals(pos)) {
                portalState.clearPortal();
            }
        }
    }

    private static void spawnPortalGrabEffect(class_3218 world, class_2338 portalPos, class_1309 entity) {
        // Draws a particle line from the top centre of the portal block to the entity's
        // mid-height.
        double startX = portalPos.method_10263() + 0.5;
        double startY = portalPos.method_10264() + 1.0;
        double startZ = portalPos.method_10260() + 0.5;
        double endX = entity.method_23317();
        double endY = entity.method_23318() + entity.method_17682() * 0.5;
        double endZ = entity.method_23321();

        class_2390 redDust  = new class_2390(new Vector3f(0.75f, 0.0f, 0.0f), 1.8f);
        class_2390 darkDust = new class_2390(new Vector3f(0.4f,  0.0f, 0.0f), 1.2f);

        // i runs from 0 to 12 inclusive, giving 13 points at t = i/12. For example, i = 6 gives t
        // = 0.5, the midpoint. Each point gets 3 redDust and 1 darkDust particles.
        int steps = 12;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double px = startX + (endX - startX) * t;
            double py = startY + (endY - startY) * t;
            double pz = startZ + (endZ - startZ) * t;
            world.method_14199(redDust, px, py, pz, 3, 0.08, 0.08, 0.08, 0.0);
            world.method_14199(darkDust, px, py, pz, 1, 0.15, 0.15, 0.15, 0.02);
        }
        // Final bursts mark both ends: 20 red and 10 dark particles around the entity, and 15 red
        // at the portal top.
        world.method_14199(redDust, endX, endY, endZ, 20, 0.4, 0.4, 0.4, 0.05);
        world.method_14199(darkDust, endX, endY + 0.5, endZ, 10, 0.3, 0.5, 0.3, 0.03);
        world.method_14199(redDust, startX, startY, startZ, 15, 0.3, 0.3, 0.3, 0.04);
    }

    // -------------------------------------------------------------------------
    // Utility
    // -------------------------------------------------------------------------

    /**
     * Searches downward from near the top of the world for the first solid block
     * with at least 2 air blocks above it (so the player doesn't spawn in a wall).
     * Falls back to placing a stone platform at y=99 if nothing is found.
     */
    private static class_2338 findSafePortalPos(class_3218 target, class_2338 sourcePos) {
        // The search stays in the source x/z column. With a source at (120, 70, -40), every probe
        // is at x = 120, z = -40 in the destination world.
        int x = sourcePos.method_10263();
        int z = sourcePos.method_10260();
        int topY = target.method_31600();
        int bottomY = target.method_31607();

        // Starting at topY - 3 leaves room for the two blocks checked above the ground. The loop
        // stops before bottomY, so bottomY itself is never tested as ground.
        for (int y = topY - 3; y > bottomY; y--) {
            class_2338 ground = new class_2338(x, y, z);
            class_2338 base = ground.method_10084();
            if (target.method_8320(ground).method_26212(target, ground)
                    && target.method_8320(base).method_26215()
                    && target.method_8320(base.method_10084()).method_26215()) {
                return base; // stand on top of ground
            }
        }

        // Fallback: place a platform at fixed y=99
        class_2338 platform = new class_2338(x, 99, z);
        // The fallback overwrites whatever is at y = 99 with field_10340 and returns (x, 100, z),
        // where the caller then places the portal.
        target.method_8501(platform, class_2246.field_10340.method_9564());
        return platform.method_10084();
    }
}
