package org.telralia.grippers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9169;
import net.minecraft.server.MinecraftServer;

import org.telralia.grippers.block.FleshPortalBlock;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.entity.BigBlackToeEntity;
import org.telralia.grippers.entity.BigfootEntity;
import org.telralia.grippers.entity.CrabEntity;
import org.telralia.grippers.entity.DesmondEntity;
import org.telralia.grippers.entity.GripperEntity;
import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.entity.ToeChickenEntity;
import org.telralia.grippers.entity.ToeCowEntity;
import org.telralia.grippers.entity.ToePigEntity;
import org.telralia.grippers.entity.ToeSheepEntity;
import org.telralia.grippers.entity.ToeWalkerEntity;
import org.telralia.grippers.entity.ToeWolfEntity;
import org.telralia.grippers.fluid.ModFluids;
import org.telralia.grippers.item.ModArmorMaterials;
import org.telralia.grippers.item.ModGnomeItems;
import org.telralia.grippers.item.ModItemGroups;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.item.ModToeArmorItems;
import org.telralia.grippers.item.ToeArmorItem;
import org.telralia.grippers.loot.LoreBookLootModifier;
import org.telralia.grippers.loot.SetLoreBookFunction;
import org.telralia.grippers.mixin.SpawnRestrictionAccessor;
import org.telralia.grippers.network.CrabsPayloads;
import org.telralia.grippers.network.CutscenePayloads;
import org.telralia.grippers.network.GrabPayloads;
import org.telralia.grippers.network.MusicPayloads;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.world.ChurchState;
import org.telralia.grippers.world.CutsceneState;
import org.telralia.grippers.world.FleshPortalState;
import org.telralia.grippers.world.ModDimensions;
import org.telralia.grippers.world.PendingCutscene;
import org.telralia.grippers.world.ToeWalkerSpawner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Grippers implements ModInitializer {
	public static final String MOD_ID = "grippers";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Crabs STD constants
	public static final int CRABS_MAX_METER = 2400; // 2 minutes (120 seconds * 20 ticks)
	private static final int CRABS_ITCH_REDUCTION = 80; // 4 seconds worth of reduction
	private static final int CRABS_SPAWN_COUNT = 7;

	// Server-side Crabs state: UUID -> itch meter ticks
	public static final Map<UUID, Integer> crabsStates = new HashMap<>();

	public static void giveCrabs(class_3222 player) {
		UUID id = player.method_5667();
		// A second infection is a no-op, so the running meter is not reset and no second start
		// packet is sent.
		if (crabsStates.containsKey(id)) return; // already have crabs
		crabsStates.put(id, 0);
		ServerPlayNetworking.send(player, new CrabsPayloads.CrabsStartPayload());
		LOGGER.info("[Crabs] {} caught crabs from swimming in blood too long lmao", player.method_5477().getString());
	}

	public static void cureCrabs(class_3222 player) {
		UUID id = player.method_5667();
		// The cured packet goes out only if the player actually had crabs.
		if (crabsStates.remove(id) != null) {
			ServerPlayNetworking.send(player, new CrabsPayloads.CrabsCuredPayload());
			LOGGER.info("[Crabs] {} cured their crabs with toe cheese. clean again", player.method_5477().getString());
		}
	}

	public static void handleItch(class_3222 player) {
		UUID id = player.method_5667();
		Integer meter = crabsStates.get(id);
		if (meter == null) return;

		// Clamped at zero, e.g. a meter of 50 drops to 0, not -30; 1000 drops to 920.
		meter = Math.max(0, meter - CRABS_ITCH_REDUCTION);
		crabsStates.put(id, meter);

		// Send updated meter to client
		ServerPlayNetworking.send(player, new CrabsPayloads.CrabsMeterPayload(meter));
	}

	@Override
	public void onInitialize() {
		ModEntities.registerModEntities();
		ModSounds.registerSounds();
		SetLoreBookFunction.register();
		LoreBookLootModifier.register();

		// ── Toe Dimension network payloads ───────────────────────────────────

		// S2C: cutscene info sent when player first enters
		PayloadTypeRegistry.playS2C().register(
				CutscenePayloads.CutsceneStartPayload.ID,
				CutscenePayloads.CutsceneStartPayload.CODEC);

		// C2S: client asks if it should play the cutscene
		PayloadTypeRegistry.playC2S().register(
				CutscenePayloads.CutsceneCheckPayload.ID,
				CutscenePayloads.CutsceneCheckPayload.CODEC);

		// C2S: client signals cutscene is done (or skipped)
		PayloadTypeRegistry.playC2S().register(
				CutscenePayloads.CutsceneFinishPayload.ID,
				CutscenePayloads.CutsceneFinishPayload.CODEC);

		// Server handler: player entered toe dim, check if they've seen the cutscene
		ServerPlayNetworking.registerGlobalReceiver(
				CutscenePayloads.CutsceneCheckPayload.ID,
				(payload, context) -> context.server().execute(() -> {
					class_3222 player = context.player();
					class_3218 world = player.method_51469();
					// Checks ignored unless the player is currently in the Toe Dimension.
					if (world.method_27983() != ModDimensions.TOE_DIMENSION_KEY) return;
					CutsceneState cutsceneState = CutsceneState.get(world);
					if (!cutsceneState.hasSeen(player.method_5667())) {
						// first time — mark as seen and send start packet
						cutsceneState.markSeen(player.method_5667());
						LOGGER.info("[Cutscene] Player {} hasn't seen cutscene, sending start", player.method_5477().getString());
						ServerPlayNetworking.send(player, new CutscenePayloads.CutsceneStartPayload());
					} else {
						// returning player — ensure they're cured
						LOGGER.info("[Cutscene] Player {} already seen cutscene, removing effects", player.method_5477().getString());
						player.method_6016(class_1294.field_5919);
						player.method_6016(class_1294.field_5906);
						player.method_6016(class_1294.field_5907);
					}
				})
		);

		// Server handler: cutscene complete or skipped — remove effects
		ServerPlayNetworking.registerGlobalReceiver(
				CutscenePayloads.CutsceneFinishPayload.ID,
				(payload, context) -> context.server().execute(() -> {
					class_3222 player = context.player();
					player.method_6016(class_1294.field_5906);
					player.method_6016(class_1294.field_5907);
					player.method_6016(class_1294.field_5919);
				})
		);

		// ── Desmond death music ───────────────────────────────────────────────
		PayloadTypeRegistry.playS2C().register(
				MusicPayloads.DesmondDeathMusicPayload.ID,
				MusicPayloads.DesmondDeathMusicPayload.CODEC);

		// ── Grip network payloads (server → client) ──────────────────────────
		PayloadTypeRegistry.playS2C().register(
				GrabPayloads.GrabStartPayload.ID,
				GrabPayloads.GrabStartPayload.CODEC);

		PayloadTypeRegistry.playS2C().register(
				GrabPayloads.GrabReleasePayload.ID,
				GrabPayloads.GrabReleasePayload.CODEC);

		// Register client→server keypress payload + receiver
		PayloadTypeRegistry.playC2S().register(
				GrabPayloads.GrabKeyPressPayload.ID,
				GrabPayloads.GrabKeyPressPayload.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(
				GrabPayloads.GrabKeyPressPayload.ID,
				(payload, context) -> {
					context.server().execute(() -> {
						class_3222 player = context.player();
						// Every living gripper in a 20-block cube centred on the player gets the
						// key press, not just the nearest.
						List<GripperEntity> grippers =
								player.method_51469().method_8390(
										GripperEntity.class,
										new class_238(
												player.method_19538().method_1031(-10, -10, -10),
												player.method_19538().method_1031(10, 10, 10)
										),
										g -> g.method_5805()
								);
						for (GripperEntity g : grippers) {
							g.handleGrabKeyPress(player);
						}
					});
				}
		);

		// ── Crabs network payloads (S2C) ─────────────────────────────────────
		PayloadTypeRegistry.playS2C().register(
				CrabsPayloads.CrabsStartPayload.ID,
				CrabsPayloads.CrabsStartPayload.CODEC);

		PayloadTypeRegistry.playS2C().register(
				CrabsPayloads.CrabsMeterPayload.ID,
				CrabsPayloads.CrabsMeterPayload.CODEC);

		PayloadTypeRegistry.playS2C().register(
				CrabsPayloads.CrabsCuredPayload.ID,
				CrabsPayloads.CrabsCuredPayload.CODEC);

		// ── Crabs network payloads (C2S) ─────────────────────────────────────
		PayloadTypeRegistry.playC2S().register(
				CrabsPayloads.CrabsItchPayload.ID,
				CrabsPayloads.CrabsItchPayload.CODEC);

		// Register itch receiver
		ServerPlayNetworking.registerGlobalReceiver(
				CrabsPayloads.CrabsItchPayload.ID,
				(payload, context) -> context.server().execute(
						() -> handleItch(context.player())
				)
		);

		// ── Server tick: increment crabs meters, handle spawn at max ─────────
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// The explicit iterator lets offline entries be removed during the loop without a
			// ConcurrentModificationException.
			Iterator<Map.Entry<UUID, Integer>> iter = crabsStates.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<UUID, Integer> entry = iter.next();
				UUID uuid = entry.getKey();
				int meter = entry.getValue();

				// Get player by UUID
				class_3222 player = server.method_3760().method_14602(uuid);
				// Dropping the entry sends no cured packet, and a rejoining player starts free of
				// crabs.
				if (player == null || player.method_14239()) {
					iter.remove(); // player offline, clear state
					continue;
				}

				// One point per tick, so an untouched meter reaches 2400 after 120 s; each itch
				// takes 80 off, so 30 itches undo a full meter.
				meter++;
				entry.setValue(meter);

				// Send meter update every 10 ticks (~0.5s) to minimize packet spam
				if (server.method_3780() % 10 == 0) {
					ServerPlayNetworking.send(player, new CrabsPayloads.CrabsMeterPayload(meter));
				}

				// Max meter — spawn crab friends around player
				if (meter >= CRABS_MAX_METER) {
					entry.setValue(0);

					// Send reset to client
					ServerPlayNetworking.send(player, new CrabsPayloads.CrabsMeterPayload(0));

					// Spawn crab entities around player
					class_3218 sw = player.method_51469();
					for (int i = 0; i < CRABS_SPAWN_COUNT; i++) {
						CrabEntity crab = new CrabEntity(ModEntities.CRAB, sw);
						// Each roll is centred by subtracting 0.5 and scaled by 4, e.g. a roll
						// of 0.9 puts the crab 1.6 blocks off on that axis; Y stays at the
						// player's feet.
						double ox = player.method_23317() + (player.method_59922().method_43057() - 0.5) * 4.0;
						double oz = player.method_23321() + (player.method_59922().method_43057() - 0.5) * 4.0;
						crab.method_5814(ox, player.method_23318(), oz);
						sw.method_8649(crab);
					}
					LOGGER.info("[Crabs] {} let their itch meter max out — spawning {} crabs!",
							player.method_5477().getString(), CRABS_SPAWN_COUNT);
				}
			}
		});

		// ── Server tick: apply/remove max HP bonus from toe armor ────────────
		// Updates every 20 ticks (1 second)
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Armor changes therefore take up to 20 ticks to show in max HP.
			if (server.method_3780() % 20 != 0) return; // Update every second

			for (class_3222 player : server.method_3760().method_14571()) {
				// Count toe armor pieces in all armor slots
				int toeCount = 0;
				for (class_1799 stack : player.method_5661()) {
					if (stack.method_7909() instanceof ToeArmorItem) {
						toeCount++;
					}
				}

				// 5 base HP (2.5 hearts) per toe armor piece
				double healthBonus = toeCount * 5.0;

				// Apply or remove the modifier
				class_1324 attr = player.method_5996(class_5134.field_23716);
				if (attr != null) {
					class_2960 modId = class_2960.method_60655(MOD_ID, "toe_armor_health");
					// The modifier has a fixed id and is removed first so bonuses never stack
					// across seconds; with no toe pieces it is only removed. Example: 4 pieces
					// give +20.
					attr.method_6200(modId);  // Remove existing modifier

					if (healthBonus > 0) {
						attr.method_26835(new class_1322(
								modId,
								healthBonus,
								class_1322.class_1323.field_6328  // ADD_VALUE - adds to base max HP
						));
					}
				}
			}
		});

		ModArmorMaterials.register();
		ModGnomeItems.register();
		ModToeArmorItems.register();

		// Register entity attributes
		FabricDefaultAttributeRegistry.register(ModEntities.DESMOND, DesmondEntity.createDesmondAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.GRIPPER,     GripperEntity.createGripperAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.BIGFOOT,    BigfootEntity.createBigfootAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOE_WALKER, ToeWalkerEntity.createToeWalkerAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.BIG_BLACK_TOE, BigBlackToeEntity.createBBTAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.CRAB, CrabEntity.createCrabAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOE_COW, ToeCowEntity.createToeCowAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOE_PIG, ToePigEntity.createToePigAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOE_SHEEP, ToeSheepEntity.createToeSheepAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOE_CHICKEN, ToeChickenEntity.createToeChickenAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOE_WOLF, ToeWolfEntity.createToeWolfAttributes());

		// ToeDimension Walker spawner
		ServerTickEvents.END_WORLD_TICK.register(ToeWalkerSpawner::onWorldTick);
		// First-entry cutscene start, sent once the scheduled player stands in the Toe world
		ServerTickEvents.END_WORLD_TICK.register(world -> { if (world.method_27983() == ModDimensions.TOE_DIMENSION_KEY) PendingCutscene.tick(world); });

		// Register Bigfoot spawns in selected vanilla biomes
		BiomeModifications.addSpawn(
				BiomeSelectors.includeByKey(
						class_1972.field_35113,
						class_1972.field_35119,
						class_1972.field_9475
				),
				class_1311.field_6302,
				ModEntities.BIGFOOT,
				12,
				1,
				1
		);
		SpawnRestrictionAccessor.invokeRegister(
				ModEntities.BIGFOOT,
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				BigfootEntity::canSpawn
		);

		// Church schematic protection
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			if (world.method_27983() != ModDimensions.TOE_DIMENSION_KEY) return;
			// Runs every 10 server ticks and only after the church is placed; walkers inside the
			// box are removed instead of being kept out.
			if (world.method_8503().method_3780() % 10 != 0) return;

			ChurchState churchState = ChurchState.get(world);
			if (!churchState.isPlaced()) return;

			// Remove all Toe Walkers inside the schematic bounds
			for (ToeWalkerEntity walker : world.method_8390(
					ToeWalkerEntity.class, churchState.getSchematicBox(), e -> true)) {
				walker.method_31472();
			}
		});


		// Fluid Registration
		ModFluids.register();

		// Block and Item Registration
		ModBlocks.register();
		ModItems.register();
		ModItemGroups.register();

		// Church protection; player blocks only , nothing else.
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			if (!(world instanceof class_3218 sw)) return class_1269.field_5811;
			if (sw.method_27983() != ModDimensions.TOE_DIMENSION_KEY) return class_1269.field_5811;
			if (hand != class_1268.field_5808) return class_1269.field_5811;
			if (!(player.method_5998(hand).method_7909() instanceof class_1747)) return class_1269.field_5811;

			class_2338 placedAt = hitResult.method_17777().method_10093(hitResult.method_17780());
			ChurchState churchState = ChurchState.get(sw);
			if (churchState.isInsideSchematic(placedAt)) {
				churchState.addPlayerPlaced(placedAt); // record so they can break it back
			}
			// Always passes, so this never blocks or changes the use; it only records the target
			// cell, which is the clicked block offset by the clicked face.
			return class_1269.field_5811;
		});

		// Church Protection; Break should only work on player-placed blocks; schematic blocks are immortal
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			// Creative mode players bypass everything
			if (player.method_7337()) return true;
			if (!(world instanceof class_3218 serverWorld)) return true;
			if (serverWorld.method_27983() != ModDimensions.TOE_DIMENSION_KEY) return true;

			ChurchState churchState = ChurchState.get(serverWorld);
			if (churchState.isInsideSchematic(pos)) {
				// The record is removed on break, so each recorded placement allows exactly one
				// break of that cell.
				if (churchState.isPlayerPlaced(pos)) {
					churchState.removePlayerPlaced(pos);
					return true; // allow
				}
				return false; // schematic block — deny
			}
			return true; // outside schematic bounds, allow normally
		});

		// Desmond's Heart: held in either hand, pushes Toe Walkers away
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			// Runs in every world, not only the Toe Dimension, and holding the heart in either
			// hand counts.
			if (world.method_8510() % 10 != 0) return;
			for (class_3222 player : world.method_18456()) {
				boolean hasHeart = player.method_6047().method_31574(ModItems.DESMONDS_HEART)
						|| player.method_6079().method_31574(ModItems.DESMONDS_HEART);
				if (!hasHeart) continue;

				List<ToeWalkerEntity> walkers = world.method_8390(
						ToeWalkerEntity.class, player.method_5829().method_1014(20), w -> true);
				for (ToeWalkerEntity walker : walkers) {
					// The walker drops its target only if that target is this player.
					if (player.equals(walker.method_5968())) walker.method_5980(null);

					// Get direction to player and push away
					double dx = walker.method_23317() - player.method_23317();
					double dz = walker.method_23321() - player.method_23321();
					double dist = Math.sqrt(dx * dx + dz * dz);
					// A walker within 0.1 blocks horizontally has no usable direction, so it is
					// pushed along +X.
					if (dist < 0.1) { dx = 1; dz = 0; dist = 1; } // edge case if directly on top

					// Apply knockback velocity directly
					double speed = 0.35;
					// Horizontal speed is always 0.35 and vertical velocity is kept, e.g. dx=3,
					// dz=4 gives dist 5 and (0.21, y, 0.28).
					walker.method_18800(dx / dist * speed, walker.method_18798().field_1351, dz / dist * speed);
					walker.field_6037 = true; // force velocity update client-side
				}
			}
		});

		// Flesh Portal
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			if (world.method_8503().method_3780() % 10 != 0) return; // every 0.5s

			FleshPortalState portalState = FleshPortalState.get(world);
			if (!portalState.hasPortal()) return;

			class_2338 portalPos = portalState.getPortalPos();
			// A stale stored position whose block is no longer a flesh portal is skipped rather
			// than cleared.
			if (!world.method_8320(portalPos).method_27852(ModBlocks.FLESH_PORTAL)) return;

			// Grows the one-block box by 1.5 on each side, a 4×4×4 search; players are excluded by
			// the filter below.
			class_238 searchBox = new class_238(portalPos).method_1014(1.5);

			for (class_1309 entity : world.method_8390(
					class_1309.class,
					searchBox,
					e -> !(e instanceof class_3222)
			)) {
				FleshPortalBlock.tryTeleportMob(entity, world, portalPos);
			}
		});

		// Desmond Revive on chat phrase
		ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
			String text = message.method_46291().getString().trim();

			// Matched after trimming and ignoring case; anything else, including extra words, is
			// ignored.
			if (!text.equalsIgnoreCase("The sun has a forgotten soul, and it is rotting in my palms.")) return;

			MinecraftServer server = sender.method_5682();
			class_3218 toeWorld = server.method_3847(ModDimensions.TOE_DIMENSION_KEY);
			if (toeWorld == null || sender.method_51469() != toeWorld) return;

			ChurchState churchState = ChurchState.get(toeWorld);
			if (!churchState.isPlaced() || churchState.getChurchPos() == null) return;

			class_238 churchBox = churchState.getSchematicBox();
			if (!churchBox.method_1008(
					sender.method_23317(),
					sender.method_23318(),
					sender.method_23321()
			)) return;

			// Don't resummon if one is already alive
			List<DesmondEntity> existing = toeWorld.method_18023(
					ModEntities.DESMOND, churchBox.method_1014(50), e -> e.method_5805()
			);
			if (!existing.isEmpty()) return;

			// ── Spawn position: exact centre of the schematic box at floor level ──
			double cx = (churchBox.field_1323 + churchBox.field_1320) / 2.0;
			// X and Z are the box centre; Y is one block above the box's lowest edge.
			double cy = churchBox.field_1322 + 1.0; // 1 block above the schematic floor
			double cz = (churchBox.field_1321 + churchBox.field_1324) / 2.0;

			DesmondEntity desmond = ModEntities.DESMOND.method_5883(toeWorld);
			if (desmond == null) return;

			desmond.method_5808(cx, cy, cz, 0, 0);

			// ── Apply HP scaling on top of the base attribute registered in createDesmondAttributes ──
			int kills = churchState.getDesmondKillCount();
			// With no recorded kills no modifier is added and Desmond keeps base attributes.
			if (kills > 0) {
				class_1324 attr = desmond.method_5996(class_5134.field_23716);
				if (attr != null) {
					class_2960 modId = class_2960.method_60655(MOD_ID, "desmond_health_scale");
					attr.method_6200(modId); // clear any previous modifier
					// The value is 12^kills - 1 so that a multiplier applied as (1 + value) scales
					// max HP by 12^kills; the log line assumes this over a 1000 base, e.g. 2 kills
					// gives 143, so ×144 and 144000 HP.
					double multiplierValue = Math.pow(12.0, kills) - 1.0;
					attr.method_26837(new class_1322(
							modId,
							multiplierValue,
							class_1322.class_1323.field_6331
					));
					// Max HP only rises once the modifier is in place, so current HP is raised
					// afterwards; without this the revived Desmond would spawn at base health.
					desmond.method_6033(desmond.method_6063()); // set current HP to new max
				}
			}

			toeWorld.method_8649(desmond);

			// The (int) cast saturates at 2147483647, so from 9 kills on (1000 × 12^9 ≈ 5.2e12)
			// the logged HP stops growing even though the modifier keeps rising.
			LOGGER.info("[Desmond] Resummoned! Kill #{} — HP: {}", kills + 1,
					(int)(1000 * Math.pow(12.0, kills)));
		});

		// ── Toe mob replacement ───────────────────────────────────────────────────
		// Replaces cows, pigs, sheep, chickens and wolves loaded into the Toe
		// Dimension with their toe variants, carrying over health.
		ServerEntityEvents.ENTITY_LOAD.register((entity, sw) -> {
			if (sw.method_27983() != ModDimensions.TOE_DIMENSION_KEY) return;

			// Run the replacement as a server task
			sw.method_8503().execute(() -> {
				if (entity.method_31481()) return; // already removed, skip

				// The toe variants are not in this list, so the replacement entity loading in
				// fires this event again without looping; adding a toe type here would replace it
				// endlessly. The casts hold only for the vanilla types checked.
				if      (entity.method_5864() == class_1299.field_6085) {
					spawnToeReplacement(sw, (class_1309) entity, ModEntities.TOE_COW);
				} else if (entity.method_5864() == class_1299.field_6093) {
					spawnToeReplacement(sw, (class_1309) entity, ModEntities.TOE_PIG);
				} else if (entity.method_5864() == class_1299.field_6115) {
					spawnToeReplacement(sw, (class_1309) entity, ModEntities.TOE_SHEEP);
				} else if (entity.method_5864() == class_1299.field_6132) {
					spawnToeReplacement(sw, (class_1309) entity, ModEntities.TOE_CHICKEN);
				} else if (entity.method_5864() == class_1299.field_6055) {
					spawnToeReplacement(sw, (class_1309) entity, ModEntities.TOE_WOLF);
				}
			});
		});

		LOGGER.info("Grippers mod initialized!");
	}

	/**
	 * Spawns {@code toeType} at the position of {@code vanilla} with the same health
	 * (capped at the new mob's max), then removes {@code vanilla}.
	 */
	private static <T extends class_1309> void spawnToeReplacement(
			class_3218 world, class_1309 vanilla, class_1299<T> toeType) {

		// Skip mobs that were already removed
		if (vanilla.method_31481()) return;

		T toe = toeType.method_5883(world);
		if (toe == null) return;

		toe.method_5808(
				vanilla.method_23317(), vanilla.method_23318(), vanilla.method_23321(),
				vanilla.method_36454(), vanilla.method_36455()
		);
		// Health carries over but never exceeds the new mob's max, e.g. 10 HP into a mob with max
		// 8 yields 8.
		toe.method_6033(Math.min(vanilla.method_6032(), toe.method_6063()));

		// Spawned before the original is removed so the mob is never missing from the world.
		world.method_8649(toe);

		// Remove the original so it doesn't persist alongside the replacement
		vanilla.method_31472();
	}
}
