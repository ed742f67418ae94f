/*
 * Sets up the client side of the mod. At startup it registers entity renderers, armor render
 * hooks, network receivers, a HUD callback and the blood fluid's rendering. Most receivers either
 * open or close a screen or set the static fields of CrabsItchHud. One end-of-tick callback runs
 * every ticking routine in a fixed order. Those routines read client.field_1724 and
 * client.field_1687 and reset their own counters whenever either is null. Sounds, particles and
 * packets are fired on state changes or when a tick cooldown expires. Looping sounds are kept per
 * entity in UUID-keyed maps so that they are not started twice.
 */
package org.telralia.grippers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3611;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.client.BloodOceanAmbientManager;
import org.telralia.grippers.client.CrabsItchHud;
import org.telralia.grippers.client.CutsceneScreen;
import org.telralia.grippers.client.GrabEscapeScreen;
import org.telralia.grippers.client.ToeShaderLock;
import org.telralia.grippers.entity.DesmondEntity;
import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.fluid.ModFluids;
import org.telralia.grippers.item.GnomeHelmetItem;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.item.ToeArmorItem;
import org.telralia.grippers.network.CrabsPayloads;
import org.telralia.grippers.network.CutscenePayloads;
import org.telralia.grippers.network.GrabPayloads;
import org.telralia.grippers.network.MusicPayloads;
import org.telralia.grippers.render.BigBlackToeRenderer;
import org.telralia.grippers.render.BigfootRenderer;
import org.telralia.grippers.render.CrabRenderer;
import org.telralia.grippers.render.DesmondGunRenderer;
import org.telralia.grippers.render.DesmondRenderer;
import org.telralia.grippers.render.DesmondTntRenderer;
import org.telralia.grippers.render.GnomeHelmetClient;
import org.telralia.grippers.render.GripperObjRenderer;
import org.telralia.grippers.render.GunBulletRenderer;
import org.telralia.grippers.render.ToeArmorClient;
import org.telralia.grippers.render.ToeChickenRenderer;
import org.telralia.grippers.render.ToeCowRenderer;
import org.telralia.grippers.render.ToePigRenderer;
import org.telralia.grippers.render.ToeSheepRenderer;
import org.telralia.grippers.render.ToeWalkerRenderer;
import org.telralia.grippers.render.ToeWolfRenderer;
import org.telralia.grippers.sound.BloodAmbientSound;
import org.telralia.grippers.sound.BossMusicManager;
import org.telralia.grippers.sound.DesmondBoulderRollSound;
import org.telralia.grippers.sound.DesmondSpinLoopSound;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.sound.ToeWorldMusicManager;
import org.telralia.grippers.world.ModDimensions;

@Environment(EnvType.CLIENT)
public class GrippersClient implements ClientModInitializer {

    /**
     * The ambient loop now being tracked, with null meaning none. It is set back to null once its
     * method_4793 returns true, so a new loop can start on a later tick while the player is still
     * in blood.
     */
    private BloodAmbientSound bloodAmbientInstance = null;

    /**
     * Holds at most one spin loop per Desmond UUID. The entry is replaced only when the old sound
     * reports method_4793, and it is pruned every tick.
     */
    private final Map<UUID, DesmondSpinLoopSound> spinSounds = new HashMap<>();

    /**
     * Same bookkeeping as spinSounds, but for the boulder-roll loop, which is kept apart so that
     * both sounds can be tracked for one Desmond.
     */
    private final Map<UUID, DesmondBoulderRollSound> boulderRollSounds = new HashMap<>();

    /**
     * Ticks left before the next heartbeat. Zero means the next tick that has the heart held plays
     * a beat.
     */
    private int heartbeatTimer = 0;

    /**
     * The fluid tag grippers:blood under registry key field_41270. Every blood check in this class
     * goes through method_15767 with this tag, so any fluid in the tag counts as blood.
     */
    private static final class_6862<class_3611> BLOOD =
            class_6862.method_40092(class_7924.field_41270,
                    class_2960.method_60655("grippers", "blood"));

    /**
     * Passed as the tint argument of the blood SimpleFluidRenderHandler.
     */
    private static final int BLOOD_COLOR = 0x8B0000;

    // ── Toe dimension ambient ──────────────────────────────────────────────────
    private static int ticksInToeDimension = 0;
    /**
     * These are static, so they are shared by every instance. Both are reset when the player or
     * world is missing or the player leaves the toe dimension.
     */
    private static boolean cutsceneCheckSent = false;

    /**
     * Result of the previous tick, used to play the entry sound only on the tick the player first
     * enters blood.
     */
    private boolean wasInBlood = false;
    /**
     * Counts down once per tick, in or out of blood, and gates the swim sound.
     */
    private int bloodSwimSoundCooldown = 0;

    // ── Crabs ─────────────────────────────────────────────────────────────────
    private static boolean lastIKeyPressed = false;
    // Cooldown in ticks between itch payload sends
    private static int itchCooldownTicks = 0;
    // Track last itch sound so we don't stack multiple plays of the same sound
    private static class_1109 lastItchSound = null;

    /**
     * Runs once at client start. Every network handler below defers its work through
     * context.client().execute, so screens and HUD fields change on the client thread and not
     * inside the handler call.
     */
    @Override
    public void onInitializeClient() {

        // Tell GnomeHelmetItem how to add the client-only behaviour it needs.
        GnomeHelmetItem.RENDER_PROVIDER_FACTORY = (provider) -> provider.accept(new GnomeHelmetClient());
        // Each factory builds a fresh client render object every time it is invoked, and hands it
        // to the consumer it is given.
        ToeArmorItem.RENDER_PROVIDER_FACTORY = (provider) -> provider.accept(new ToeArmorClient());

        // ── Entity renderers ───────────────────────────────────────────────────────
        EntityRendererRegistry.register(ModEntities.GRIPPER,    GripperObjRenderer::new);
        EntityRendererRegistry.register(ModEntities.BIGFOOT,    BigfootRenderer::new);
        EntityRendererRegistry.register(ModEntities.TOE_WALKER,  ToeWalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.BIG_BLACK_TOE, BigBlackToeRenderer::new);
        EntityRendererRegistry.register(ModEntities.DESMOND, DesmondRenderer::new);

        // ── Desmond support entity renderers ──────────────────────────────────────
        EntityRendererRegistry.register(ModEntities.DESMOND_GUN, DesmondGunRenderer::new);
        EntityRendererRegistry.register(ModEntities.GUN_BULLET, GunBulletRenderer::new);
        EntityRendererRegistry.register(ModEntities.DESMOND_TNT, DesmondTntRenderer::new);

        // ── Crab entity renderer ───────────────────────────────────────────────────
        EntityRendererRegistry.register(ModEntities.CRAB, CrabRenderer::new);

        // ── Feral-toe renderers ────────────────────────────────────────────────────
        EntityRendererRegistry.register(ModEntities.TOE_COW,     ToeCowRenderer::new);
        EntityRendererRegistry.register(ModEntities.TOE_PIG,     ToePigRenderer::new);
        EntityRendererRegistry.register(ModEntities.TOE_SHEEP,   ToeSheepRenderer::new);
        EntityRendererRegistry.register(ModEntities.TOE_CHICKEN, ToeChickenRenderer::new);
        EntityRendererRegistry.register(ModEntities.TOE_WOLF,    ToeWolfRenderer::new);

        // ── Cutscene packet receiver ───────────────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(
                CutscenePayloads.CutsceneStartPayload.ID,
                (payload, context) -> {
                    // The payload carries nothing that is read here. A new CutsceneScreen replaces
                    // whatever screen is open.
                    context.client().execute(() ->
                            context.client().method_1507(new CutsceneScreen())
                    );
                }
        );

        // ── Grab escape screen ────────────────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(
                GrabPayloads.GrabStartPayload.ID,
                (payload, context) -> {
                    context.client().execute(() -> {
                        // The key code sent by the server is handed to the screen, so the server
                        // decides which key the escape uses.
                        context.client().method_1507(new GrabEscapeScreen(payload.keyCode()));
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                GrabPayloads.GrabReleasePayload.ID,
                (payload, context) -> {
                    context.client().execute(() -> {
                        // The current screen is closed only if it is a GrabEscapeScreen. A release
                        // that arrives after the player switched to another screen leaves that
                        // screen open.
                        if (context.client().field_1755 instanceof GrabEscapeScreen) {
                            context.client().method_1507(null);
                        }
                    });
                }
        );

        // ── Crabs packet receivers ─────────────────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(
                CrabsPayloads.CrabsStartPayload.ID,
                (payload, context) -> {
                    context.client().execute(() -> {
                        // Start turns the HUD on with an empty meter. The cured handler below
                        // turns it off and empties the meter again.
                        CrabsItchHud.hasCrabs = true;
                        CrabsItchHud.currentMeter = 0;
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                CrabsPayloads.CrabsMeterPayload.ID,
                (payload, context) -> {
                    // The value is copied as sent, without checking hasCrabs.
                    context.client().execute(() -> CrabsItchHud.currentMeter = payload.meter());
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                CrabsPayloads.CrabsCuredPayload.ID,
                (payload, context) -> {
                    context.client().execute(() -> {
                        CrabsItchHud.hasCrabs = false;
                        CrabsItchHud.currentMeter = 0;
                    });
                }
        );

        // HUD renderer
        HudRenderCallback.EVENT.register(new CrabsItchHud());

        // ── Desmond death music fade receiver ──────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(
                MusicPayloads.DesmondDeathMusicPayload.ID,
                (payload, context) -> context.client().execute(() ->
                        ToeWorldMusicManager.getInstance().onDesmondDeath()
                )
        );

        // ── Client tick — boss music, ambience, effects and sound loops ────────────
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Order matters. tickCutsceneDetection calls BloodOceanAmbientManager.reset() while
            // the player is outside the toe dimension, and that reset runs before
            // BloodOceanAmbientManager.tick in the same tick.
            BossMusicManager.getInstance().tick();
            ToeWorldMusicManager.getInstance().tick();
            tickBloodAmbient(client);
            tickBloodEffects(client);
            tickCutsceneDetection(client);
            tickCrabsItch(client);
            ToeShaderLock.tick(client);
            BloodOceanAmbientManager.tick(client);
            tickDesmondSpinSounds(client);
            tickDesmondHeartbeat(client);
        });

        // ── Blood fluid render handler ─────────────────────────────────────────────
        FluidRenderHandlerRegistry.INSTANCE.register(
                ModFluids.STILL_BLOOD,
                ModFluids.FLOWING_BLOOD,
                new SimpleFluidRenderHandler(
                        class_2960.method_60655("grippers", "block/blood_still"),
                        class_2960.method_60655("grippers", "block/blood_flow"),
                        class_2960.method_60655("grippers", "block/blood_overlay"),
                        BLOOD_COLOR
                )
        );

        // ── Fluid render layer mapping ─────────────────────────────────────────────
        BlockRenderLayerMap.INSTANCE.putFluids(
                class_1921.method_23583(),
                ModFluids.STILL_BLOOD,
                ModFluids.FLOWING_BLOOD
        );
    }

    // ── Crabs itch input ───────────────────────────────────────────────────────
    // Poll I key state directly via GLFW.
    // Also enforces a cooldown so we don't spam packets every tick.
    private void tickCrabsItch(class_310 client) {
        if (!CrabsItchHud.hasCrabs || client.field_1724 == null) {
            lastIKeyPressed = false;
            itchCooldownTicks = 0;
            return;
        }

        // Tick down the cooldown
        if (itchCooldownTicks > 0) itchCooldownTicks--;

        // Don't respond while a screen is open (chat, inventory, etc.)
        if (client.field_1755 != null) {
            lastIKeyPressed = false;
            return;
        }

        // Poll I key directly
        boolean iKeyDown = client.method_22683() != null &&
                GLFW.glfwGetKey(client.method_22683().method_4490(), GLFW.GLFW_KEY_I) == GLFW.GLFW_PRESS;

        // Only fire on the rising edge (press, not hold) AND when cooldown has expired
        if (iKeyDown && !lastIKeyPressed && itchCooldownTicks <= 0) {
            ClientPlayNetworking.send(new CrabsPayloads.CrabsItchPayload());
            CrabsItchHud.onItchSuccess();
            itchCooldownTicks = 3; // 3 tick cooldown (150 ms) — fast for one press, no spam on hold

            // Don't stack sounds — only play if the last one has already stopped
            boolean lastStillPlaying = lastItchSound != null
                    && client.method_1483().method_4877(lastItchSound);
            if (!lastStillPlaying) {
                lastItchSound = class_1109.method_4757(
                        ModSounds.PLAYER_ITCH, 1.0f, 1.0f);
                client.method_1483().method_4873(lastItchSound);
            }
        }

        // Updated after every early-exit check, so the next tick compares against this tick's key
        // state.
        lastIKeyPressed = iKeyDown;
    }

    // ── Toe dimension detection ────────────────────────────────────────────────
    private void tickCutsceneDetection(class_310 client) {
        // Losing the player or the world counts as leaving, so the 40-tick count starts over once
        // both return.
        if (client.field_1724 == null || client.field_1687 == null) {
            ticksInToeDimension = 0;
            cutsceneCheckSent = false;
            return;
        }

        boolean inDimension =
                client.field_1687.method_27983() == ModDimensions.TOE_DIMENSION_KEY;

        if (inDimension) {
            ticksInToeDimension++;
            // Sent once per stay, 40 ticks (2 s) after arrival, unless the cutscene already plays
            // (its finish clears the effects). The counter keeps rising afterwards, so the
            // equality matches only once.
            if (ticksInToeDimension == 40 && !cutsceneCheckSent && !(client.field_1755 instanceof CutsceneScreen)) {
                cutsceneCheckSent = true;
                ClientPlayNetworking.send(new CutscenePayloads.CutsceneCheckPayload());
            }
        } else {
            // This branch runs every tick spent outside the dimension. It keeps the counter at 0
            // and resets the ocean ambient manager again each tick.
            ticksInToeDimension = 0;
            cutsceneCheckSent = false;
            BloodOceanAmbientManager.reset();
        }
    }

    /**
     * Plays the entry and swim sounds and spawns dust particles around the player while the fluid
     * at their block position is in the BLOOD tag.
     */
    private void tickBloodEffects(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            wasInBlood = false;
            bloodSwimSoundCooldown = 0;
            return;
        }

        // inBlood tests the block at method_24515. eyesInBlood tests the block that contains the
        // method_33571 point, converted by class_2338.method_49638, so the two can differ when the
        // player is half submerged.
        boolean inBlood = client.field_1687.method_8316(client.field_1724.method_24515()).method_15767(BLOOD);
        boolean eyesInBlood = client.field_1687.method_8316(
                class_2338.method_49638(client.field_1724.method_33571())
        ).method_15767(BLOOD);

        // Fires only on the change from false to true. wasInBlood is then updated every tick,
        // whatever the result.
        if (inBlood && !wasInBlood)
            client.method_1483().method_4873(class_1109.method_4757(ModSounds.BLOOD_ENTER, 1.0f, 1.0f));
        wasInBlood = inBlood;

        if (bloodSwimSoundCooldown > 0) bloodSwimSoundCooldown--;

        if (inBlood) {
            // Adds method_37268 of the velocity to the absolute field_1351 component. For example,
            // 0.003 plus |-0.002| gives 0.005, which is above 0.004 and so counts as moving.
            double speedSq = client.field_1724.method_18798().method_37268()
                    + Math.abs(client.field_1724.method_18798().field_1351);
            boolean moving = speedSq > 0.004;
            if (moving && bloodSwimSoundCooldown <= 0) {
                client.method_1483().method_4873(class_1109.method_4757(ModSounds.BLOOD_SWIM, 1.0f, 1.0f));
                // With steady movement, a sound played on tick t sets 12. Ticks t+1 to t+12 count
                // it down to 0, so the next sound plays on tick t+12.
                bloodSwimSoundCooldown = 12;
            }

            if (eyesInBlood || inBlood) {
                class_5819 rng = client.field_1724.method_59922();
                // Three particles are spawned when the eye block is blood as well, otherwise one.
                // The vertical spawn range above the feet is 0 to 2.0 or 0 to 0.6 to match.
                int count = eyesInBlood ? 3 : 1;
                for (int i = 0; i < count; i++) {
                    // Horizontal offsets fall within ±0.45 of the player. Horizontal speeds fall
                    // within ±0.02, and vertical speed falls between -0.01 and 0.05.
                    double ox = (rng.method_43058() - 0.5) * 0.9;
                    double oy = rng.method_43058() * (eyesInBlood ? 2.0 : 0.6);
                    double oz = (rng.method_43058() - 0.5) * 0.9;
                    double vx = (rng.method_43058() - 0.5) * 0.04;
                    double vy = rng.method_43058() * 0.06 - 0.01;
                    double vz = (rng.method_43058() - 0.5) * 0.04;
                    client.field_1687.method_8406(BLOOD_DUST,
                            client.field_1724.method_23317() + ox,
                            client.field_1724.method_23318() + oy,
                            client.field_1724.method_23321() + oz,
                            vx, vy, vz);
                }
            }
        }
    }

    /**
     * A static field declared below its first use is still set when the class loads, before any
     * tick method can read it.
     */
    private static final class_2390 BLOOD_DUST =
            new class_2390(new Vector3f(0.85f, 0.02f, 0.02f), 1.2f);

    /**
     * Starts and tracks the spin and boulder-roll loops for every Desmond inside the player's
     * method_5829 box grown by 80, skipping those where method_31481 is true.
     */
    private void tickDesmondSpinSounds(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            spinSounds.clear();
            return;
        }

        class_238 searchBox = client.field_1724.method_5829().method_1014(80.0);
        var desmonds  = client.field_1687.method_8390(
                DesmondEntity.class, searchBox,
                e -> !e.method_31481()
        );

        for (DesmondEntity desmond : desmonds) {
            UUID id = desmond.method_5667();
            DesmondSpinLoopSound existing = spinSounds.get(id);
            // A new loop starts only while the entity is in ATTACK_SPINNING and it has no tracked
            // sound, or its tracked sound is done. A Desmond that stays spinning keeps its single
            // sound.
            if (desmond.getAttackState() == DesmondEntity.ATTACK_SPINNING
                    && (existing == null || existing.method_4793())) {
                DesmondSpinLoopSound sound = new DesmondSpinLoopSound(desmond);
                spinSounds.put(id, sound);
                client.method_1483().method_4873(sound);
            }
        }

        // Entries for Desmonds that have left the box are not removed here until their sound
        // reports method_4793.
        spinSounds.entrySet().removeIf(e -> e.getValue().method_4793());

        if (client.field_1687 != null && client.field_1724 != null) {
            // Runs the same box and filter a second time to start boulder-roll loops, using the
            // same start and prune rules as the spin loop.
            var nearDesmonds = client.field_1687.method_8390(
                    DesmondEntity.class,
                    searchBox,
                    e -> !e.method_31481()
            );
            for (var desmond : nearDesmonds) {
                UUID id = desmond.method_5667();
                var existing = boulderRollSounds.get(id);
                if (desmond.getAttackState() == DesmondEntity.ATTACK_BOULDER_ROLL && (existing == null || existing.method_4793())) {
                    var sound = new DesmondBoulderRollSound(desmond);
                    boulderRollSounds.put(id, sound);
                    client.method_1483().method_4873(sound);
                }
            }
            boulderRollSounds.entrySet().removeIf(e -> e.getValue().method_4793());
        } else {
            boulderRollSounds.clear();
        }
    }

    /**
     * Looks at the fluid at method_10084 of the player's block position, not at method_24515
     * itself, to decide whether the ambient loop should run.
     */
    private void tickBloodAmbient(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            bloodAmbientInstance = null;
            return;
        }

        boolean inBlood = client.field_1687.method_8316(
                client.field_1724.method_24515().method_10084()
        ).method_15767(BLOOD);

        if (bloodAmbientInstance != null && bloodAmbientInstance.method_4793())
            bloodAmbientInstance = null;

        // At most one instance exists at a time. A replacement starts only after the earlier one
        // has reported done and been cleared above.
        if (inBlood && bloodAmbientInstance == null) {
            bloodAmbientInstance = new BloodAmbientSound(client.field_1724);
            client.method_1483().method_4873(bloodAmbientInstance);
        }
    }

    // ── Desmond's Heart heartbeat ──────────────────────────────────────────────
    // Plays a deep heartbeat sound on loop while the player is holding
    // Desmond's Heart in either hand (one beat every 38 ticks).
    private void tickDesmondHeartbeat(class_310 client) {
        if (client.field_1724 == null) { heartbeatTimer = 0; return; }

        // The heart counts in either hand, checked with method_31574 on method_6047 and on
        // method_6079.
        boolean holdingHeart =
                client.field_1724.method_6047().method_31574(ModItems.DESMONDS_HEART) ||
                        client.field_1724.method_6079().method_31574(ModItems.DESMONDS_HEART);

        if (holdingHeart) {
            // Trace: the first tick holding the heart plays a beat and sets 38. Ticks 1 to 38
            // count it down to 0, and tick 39 plays the next beat.
            if (heartbeatTimer <= 0) {
                // pitch 0.15f = deep tone
                client.method_1483().method_4873(
                        class_1109.method_4757(class_3417.field_38068, 0.15f, 1.0f));
                heartbeatTimer = 38; // slow heart rate
            } else {
                heartbeatTimer--;
            }
        } else {
            // Resetting here means taking up the heart again plays a beat on the very first tick.
            heartbeatTimer = 0;
        }
    }
}
