/*
 * Checks the mod's items against a server started fresh before each test, with a stone floor laid
 * under the first connected player. Each test equips or holds items, advances the server with
 * tick, and then reads health, mining progress, damage, effects, drops or chat messages. The
 * client tests also start a client and step both sides together through play, reading recorded
 * sounds, particles, bone rotations and drawn tooltips. The fields server, player and world are
 * reset by start; client is set only by the tests that need it. The last tests cover crafting skin
 * ingots, chest loot tables, the mod's item group and the datagen entrypoint.
 */
package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.entity.ToeWalkerEntity;
import org.telralia.grippers.item.GnomeHelmetItem;
import org.telralia.grippers.item.GnomeVariant;
import org.telralia.grippers.item.ModGnomeItems;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.item.ModToeArmorItems;
import org.telralia.grippers.render.GnomeHelmetRenderers;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/** Job 3 (datagen) and jobs 15-22: toe armour, toe pickaxe, skin ore, gnomes, Desmond's Heart, skin ingots, lore books, the item group. */
class ItemsTest {
	private MinecraftServer server;
	private class_3222 player;
	private class_3218 world;

	@BeforeEach
	void start() {
		server = Host.startServer();
		player = server.method_3760().method_14571().get(0);
		world = player.method_51469();
		// A 17 by 17 stone floor at y -1, from -8 to 8 on x and z, gives the player and every
		// entity spawned at y 0 ground to stand on.
		for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.method_8501(new class_2338(x, -1, z), class_2246.field_10340.method_9564());
	}

	/**
	 * Each step runs one server tick only, so any client state is not advanced here.
	 */
	private void tick(int n) { for (int i = 0; i < n; i++) server.tick(); }

	/**
	 * Replaces whatever the hand held with a new stack of count items.
	 */
	private void hold(class_1268 hand, class_1792 item, int count) { player.method_6122(hand, new class_1799(item, count)); }

	/**
	 * Creates the entity at (x, 0, 0) on the floor and adds it to the world, so later server ticks
	 * move and update it.
	 */
	private <T extends class_1297> T spawn(class_1299<T> type, double x) {
		T e = type.method_5883(world);
		e.method_5814(x, 0, 0);
		world.method_8649(e);
		return e;
	}

	private int amplifier(class_1309 e, class_6880<class_1291> type) {
		return e.getStatusEffects().stream().filter(s -> s.getEffectType() == type).mapToInt(class_1293::getAmplifier).findFirst().orElse(-1);
	}

	@Test
	void toeArmourGivesFiveMaxHealthAPieceWithinASecond() {
		// All four toe pieces are worn at once. The expected 40 after 20 ticks is the base 20 that
		// returns below, plus 5 for each of the four pieces.
		player.method_5673(class_1304.field_6169, new class_1799(ModToeArmorItems.TOE_HELMET));
		player.method_5673(class_1304.field_6174, new class_1799(ModToeArmorItems.TOE_CHESTPLATE));
		player.method_5673(class_1304.field_6172, new class_1799(ModToeArmorItems.TOE_LEGGINGS));
		player.method_5673(class_1304.field_6166, new class_1799(ModToeArmorItems.TOE_BOOTS));
		tick(20);
		assertEquals(40, player.method_6063());
		// Health is filled to 40 so that removing the armour leaves it above the lowered maximum.
		player.method_6033(40);

		for (class_1304 slot : List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166)) player.method_5673(slot, class_1799.field_8037);
		tick(20);
		assertEquals(20, player.method_6063());
		// The cut back to 20 is checked one tick after the maximum has fallen to 20.
		tick(1);
		assertEquals(20, player.method_6032(), "health above the new max is cut back");
	}

	@Test
	void toePickaxeMinesAllButBedrockFastAndWears() {
		hold(class_1268.field_5808, ModItems.TOE_PICKAXE, 1);
		class_2338 stone = new class_2338(2, 0, 2), bedrock = new class_2338(3, 0, 2);
		world.method_8501(stone, class_2246.field_10340.method_9564());
		world.method_8501(bedrock, class_2246.field_9987.method_9564());

		// startMining is followed by no tick, so the stone breaking shows it falls at the first
		// click. The pickaxe then reads 1 damage.
		player.field_13974.startMining(stone);
		assertTrue(world.method_8320(stone).method_26215(), "stone breaks at the first click");
		assertEquals(1, player.method_6047().method_7919());

		// Bedrock is the exception: after 40 ticks of mining it still stands and progress is 0.
		player.field_13974.startMining(bedrock);
		tick(40);
		assertTrue(world.method_8320(bedrock).method_27852(class_2246.field_9987));
		assertEquals(0, player.field_13974.miningProgress());
	}

	@Test
	void toePickaxeFallHitAddsFourTimesTheFallUpToEightyAndPushesNeighbours() {
		hold(class_1268.field_5808, ModItems.TOE_PICKAXE, 1);
		// The creeper at x 8 stands 5 blocks past the targets at x 3, on the far side from the
		// player, so a push away from the target raises its x velocity.
		class_1548 creeper = spawn(class_1299.field_6046, 8);
		float plain = 0;
		// Each fall hits a new target. The 0 fall records the plain damage, and the others expect
		// plain plus 4 times the fall, capped at 80: a fall of 10 adds 40, and a fall of 30 adds
		// min(120, 80) = 80.
		for (float fall : new float[]{0, 10, 30}) {
			class_1510 target = spawn(class_1299.field_6116, 3);
			// The fall distance is set directly on the player before each attack.
			player.field_6017 = fall;
			player.attack(target);
			// Damage dealt is max health minus remaining health, which is valid because each
			// target is fresh.
			float dealt = target.method_6063() - target.method_6032();
			if (fall == 0) {
				plain = dealt;
				assertEquals(0, creeper.method_18798().field_1352, "no fall, no push");
			} else assertEquals(plain + Math.min(fall * 4, 80), dealt, 1e-3, "fall " + fall);
			// The fall distance is 0 after every hit, so one fall cannot pay its bonus twice.
			assertEquals(0, player.field_6017, "the bonus needs a new fall");
			target.method_31472();
		}
		assertTrue(creeper.method_18798().field_1352 > 0, "pushed away from the target");
		// Three attacks, one per fall value, leave the pickaxe at 3 damage.
		assertEquals(3, player.method_6047().method_7919(), "one wear a hit");
	}

	@Test
	void skinOreMakesProgressOnlyWithANetheriteOrToePickaxe() {
		class_2338 pos = new class_2338(2, 0, 2);
		world.method_8501(pos, ModBlocks.SKIN_ORE.method_9564());

		// With the toenail held, 5 ticks of mining leave progress at exactly 0.
		hold(class_1268.field_5808, ModItems.TOENAIL, 1);
		player.field_13974.startMining(pos);
		tick(5);
		assertEquals(0, player.field_13974.miningProgress());

		// The vanilla item field_22024 makes some progress in 5 ticks, but the ore is still there
		// afterwards.
		hold(class_1268.field_5808, class_1802.field_22024, 1);
		player.field_13974.startMining(pos);
		tick(5);
		assertTrue(player.field_13974.miningProgress() > 0);
		assertTrue(world.method_8320(pos).method_27852(ModBlocks.SKIN_ORE));

		// The toe pickaxe breaks the ore on the first click. Exactly one dropped entity with the
		// ore item must lie within a block of the position.
		hold(class_1268.field_5808, ModItems.TOE_PICKAXE, 1);
		player.field_13974.startMining(pos);
		assertTrue(world.method_8320(pos).method_26215());
		assertTrue(world.method_8390(class_1542.class, new class_238(pos).method_1014(1), e -> e.method_6983().method_31574(ModItems.SKIN_ORE_ITEM)).size() == 1,
				"the toe pick is the right tool, so the ore drops");
	}

	@Test
	void gnomeEggGivesAHelmetByTheWeightedRollAndIsUsedUpOutsideCreative() {
		// The roll takes the world's random: seeded for repeatable rolls (a White gnome, 1 roll in 385, sends a
		// second announcement after "You got: ").
		world.field_9229.setSeed(42);
		// Two eggs are held so the first use can show that one egg is consumed in survival. The
		// newest chat message must start with the roll announcement.
		hold(class_1268.field_5808, ModGnomeItems.GNOME_EGG, 2);
		player.field_13974.interactItem(player, world, player.method_6047(), class_1268.field_5808);
		assertEquals(1, player.method_6047().method_7947());
		assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_7909() instanceof GnomeHelmetItem));
		assertTrue(player.messages.get(player.messages.size() - 1).text().getString().startsWith("You got: "));
		// In creative mode, a second use leaves the count at 1.
		player.gameMode = class_1657.GameMode.CREATIVE;
		player.field_13974.interactItem(player, world, player.method_6047(), class_1268.field_5808);
		assertEquals(1, player.method_6047().method_7947(), "creative keeps the egg");

		player.gameMode = class_1657.GameMode.SURVIVAL;
		// Reseeding makes the 5000-roll sample repeatable from run to run.
		world.field_9229.setSeed(42);
		Map<class_1792, Integer> got = new HashMap<>();
		int n = 5000;
		for (int i = 0; i < n; i++) {
			// The inventory is emptied every round, so the only non-empty stack afterwards is the
			// helmet just given. The sum check confirms one helmet per egg.
			player.method_31548().main.replaceAll(s -> class_1799.field_8037);
			hold(class_1268.field_5808, ModGnomeItems.GNOME_EGG, 1);
			player.field_13974.interactItem(player, world, player.method_6047(), class_1268.field_5808);
			assertTrue(player.method_6047().method_7960(), "the last egg is used up");
			player.method_31548().main.forEach(s -> { if (!s.method_7960()) got.merge(s.method_7909(), 1, Integer::sum); });
		}
		assertEquals(n, got.values().stream().mapToInt(Integer::intValue).sum());
		for (GnomeVariant v : GnomeVariant.values()) {
			// Weights are in ten-thousandths, and each count is checked against a binomial
			// expectation. For a weight of 4000, the expected count is 5000 × 0.4 = 2000, the sd
			// is sqrt(2000 × 0.6) ≈ 34.6, and the allowed spread is 4 sd + 1 ≈ 139.6.
			double expected = n * v.getWeight() / 10_000.0, sd = Math.sqrt(expected * (1 - v.getWeight() / 10_000.0));
			assertEquals(expected, got.getOrDefault(ModGnomeItems.getItemForVariant(v), 0), 4 * sd + 1, v.name());
		}
	}

	@Test
	void wornCatHelmetGivesSpeedAndPushesCreepers() {
		// The cat helmet is worn with a creeper at x 6. One tick must give Speed II and move the
		// creeper further out.
		player.method_5673(class_1304.field_6169, new class_1799(ModGnomeItems.GNOME_CAT));
		class_1548 creeper = spawn(class_1299.field_6046, 6);
		tick(1);
		assertEquals(1, amplifier(player, class_1294.field_5904), "Speed II");
		assertTrue(creeper.method_23317() > 6, "pushed away");

		player.method_5673(class_1304.field_6169, class_1799.field_8037);
		// The same helmet is moved to main inventory slot 5 and Speed is removed. After a tick
		// Speed has not come back.
		player.method_31548().main.set(5, new class_1799(ModGnomeItems.GNOME_CAT));
		player.method_6016(class_1294.field_5904);
		tick(1);
		assertEquals(-1, amplifier(player, class_1294.field_5904), "a helmet only carried does nothing");
	}

	@Test
	void wornWhiteHelmetHealsTheWearer() {
		player.method_5673(class_1304.field_6169, new class_1799(ModGnomeItems.GNOME_WHITE));
		// Health drops to 10, and 80 ticks are allowed for the worn white helmet to raise it.
		player.method_6033(10);
		tick(80);
		assertTrue(player.method_6032() > 10, "Regeneration II heals: " + player.method_6032());
	}

	@Test
	void desmondsHeartInTheOffHandSavesOncePerTwoHundredTicksAndPushesWalkers() {
		hold(class_1268.field_5810, ModItems.DESMONDS_HEART, 1);
		ToeWalkerEntity walker = spawn(ModEntities.TOE_WALKER, 5);
		// Ticking stops on the first tick whose world time is a multiple of 10, where the heart's
		// push is expected to have just been applied.
		do tick(1); while (world.method_8510() % 10 != 0);
		// The push is away from the player at 0.35 horizontally; the walker's own wandering may have turned it
		// a little off the x axis, so the push's direction is checked by its sign and its size by its length.
		class_243 push = walker.method_18798();
		assertEquals(0.35, Math.hypot(push.field_1352, push.field_1350), 1e-9, "the heart pushes walkers away at 0.35");
		assertTrue(push.field_1352 > 0, "away from the player: " + push);
		assertNull(walker.method_5968(), "and makes them drop the player");
		walker.method_31472();

		// This damage source with 1000 damage is far above any health here, so staying alive can
		// only come from the heart's save.
		class_1282 kill = world.method_48963().method_51847();
		// The damage call still returns true, yet the player lives at 1 health with regeneration
		// at amplifier 1 and status byte 35 recorded.
		assertTrue(player.method_5643(kill, 1000));
		assertTrue(player.method_5805());
		assertEquals(1, player.method_6032());
		assertEquals(1, amplifier(player, class_1294.field_5924), "regeneration");
		assertTrue(player.statuses.contains((byte) 35), "the client is told to show the heart");

		// After 200 ticks the heart saves again. A third lethal hit only 30 ticks later kills.
		tick(200);
		player.method_5643(kill, 1000);
		assertTrue(player.method_5805(), "saved again after 200 ticks");
		tick(30);
		player.method_5643(kill, 1000);
		assertFalse(player.method_5805(), "not within 200 ticks of the last save");

		// A second player holding the heart in the main hand dies from the same damage.
		class_3222 other = new class_3222(server, world, "Other");
		server.method_3760().connect(other);
		other.method_6122(class_1268.field_5808, new class_1799(ModItems.DESMONDS_HEART));
		other.method_5643(kill, 1000);
		assertFalse(other.method_5805(), "only the off hand saves");

	}

	/**
	 * Fields start null under JUnit's per-test instances, and only the client tests assign one
	 * through the host.
	 */
	private class_310 client;

	/** Server and client ticks, as in single player. */
	private void play(int n) { for (int i = 0; i < n; i++) { server.tick(); client.tick(); } }

	/**
	 * Counts every recorded play of sound field_38068 since the client started, so callers compare
	 * the count before and after a tick.
	 */
	private long heartbeats() { return client.method_1483().played.stream().filter(s -> s.sound() == class_3417.field_38068).count(); }

	@Test
	void desmondsHeartBeatsOnTheClientAndShowsItsOwnAnimationWhenItSaves() {
		client = Host.startClient(server);
		play(1); // a tick without the heart resets the beat timer
		hold(class_1268.field_5810, ModItems.DESMONDS_HEART, 1);
		List<Integer> beats = new ArrayList<>();
		// Ticks are numbered from 0 and recorded whenever the count rises during them. The
		// expected 0, 39 and 78 mean a beat on the first held tick, then one every 39 ticks.
		for (int t = 0; t < 80; t++) {
			long before = heartbeats();
			play(1);
			if (heartbeats() > before) beats.add(t);
		}
		assertEquals(List.of(0, 39, 78), beats, "a beat as soon as it is held, then one every 39 ticks");
		class_1113 beat = client.method_1483().played.stream().filter(s -> s.sound() == class_3417.field_38068).findFirst().orElseThrow();
		// The first recorded beat carries pitch 0.15 and volume 1.0.
		assertEquals(List.of(0.15f, 1.0f), List.of(beat.pitch(), beat.volume()), "a deep beat at full volume");
		// The heart is dropped for 5 ticks, then put in the main hand. Exactly one beat on the
		// next tick shows the timer restarts.
		player.method_6122(class_1268.field_5810, class_1799.field_8037);
		long before = heartbeats();
		play(5);
		hold(class_1268.field_5808, ModItems.DESMONDS_HEART, 1);
		play(1);
		assertEquals(before + 1, heartbeats(), "none while let go; held again (main hand) it beats at once");

		// The heart goes back to the off hand, one tick passes, lethal damage follows, and a
		// second tick delivers the save to the client.
		player.method_6122(class_1268.field_5808, class_1799.field_8037);
		hold(class_1268.field_5810, ModItems.DESMONDS_HEART, 1);
		play(1);
		assertTrue(player.method_5643(world.method_48963().method_51847(), 1000));
		play(1);
		assertTrue(client.field_1773.floatingItem.method_31574(ModItems.DESMONDS_HEART), "the heart rises over the screen");
		// Exactly 30 particles of type field_11220 are present on the client, and the floating
		// item is the heart.
		assertEquals(30, client.field_1687.clientParticles.stream().filter(p -> p.effect() == class_2398.field_11220).count());
		assertFalse(client.field_1724.statuses.contains((byte) 35), "the game's own handling of status 35 is skipped");
	}

	@Test
	void whiteGnomeHelmetIdlesOnTheClientAndGnomeTooltipsShowInTheInventory() {
		client = Host.startClient(server);
		// The player stands at the origin. The other player, 4 blocks along z with a different
		// yaw, wears the white helmet that each render draws below.
		player.method_5808(0, 0, 0, 0, 0);
		class_3222 other = new class_3222(server, world, "Other");
		server.method_3760().connect(other);
		other.method_5808(0, 0, 4, 180, 0);
		other.method_5673(class_1304.field_6169, new class_1799(ModGnomeItems.GNOME_WHITE));
		GeoModel<GnomeHelmetItem> model = GnomeHelmetRenderers.createRenderer(GnomeVariant.WHITE).getGeoModel();
		// The hat bone of the white variant's baked model is read after every frame. Forty ticks
		// are 2 s at 20 ticks a second, so the full loop, with both extremes, is sampled.
		BakedGeoModel.Bone hat = model.getBakedModel(client.resourceManager(), model.getModelResource(null)).getBone("hat").orElseThrow();
		float min = 0, max = 0;
		for (int t = 0; t < 40; t++) {
			play(1);
			client.render(0);
			min = Math.min(min, hat.animRotation.z);
			max = Math.max(max, hat.animRotation.z);
		}
		assertEquals(Math.toRadians(8), max, 1e-5, "the hat sways 8 degrees each way over its 2 s loop");
		assertEquals(-Math.toRadians(8), min, 1e-5);

		List<class_1792> gnomes = List.of(ModGnomeItems.GNOME_EGG, ModGnomeItems.GNOME_CAT, ModGnomeItems.GNOME_DOG, ModGnomeItems.GNOME_DUCK, ModGnomeItems.GNOME_FROG, ModGnomeItems.GNOME_WHITE);
		// The six gnome items fill inventory slots 9 to 14, and one tick passes before the
		// inventory screen opens.
		for (int i = 0; i < gnomes.size(); i++) player.method_31548().main.set(9 + i, new class_1799(gnomes.get(i)));
		play(1);
		class_490 inventory = new class_490(client.field_1724);
		client.method_1507(inventory);
		List<String> tooltips = new ArrayList<>();
		for (int i = 0; i < gnomes.size(); i++) {
			// The mouse goes 8 pixels into each 16 pixel slot. Each tooltip's lines are joined
			// with | so that one string per item can be compared.
			client.mouseX = inventory.slotX(9 + i) + 8;
			client.mouseY = inventory.slotY(9 + i) + 8;
			client.render(0);
			client.field_1773.lastFrame.draws.stream().filter(d -> d instanceof class_332.Tooltip).forEach(d -> tooltips.add(String.join("|", ((class_332.Tooltip) d).lines())));
		}
		client.method_1507(null);
		// The egg's first line is its untranslated key. Its listed rates add up to 40 + 30 + 20 +
		// 9.74 + 0.26 = 100%.
		assertEquals("""
				item.grippers.gnome_egg|Right-click to open!|Contains a random Gnome||Drop rates:| Cat Gnome - 40%| Dog Gnome - 30%| Duck Gnome - 20%| Frog Gnome - 9.74%| White Gnome - 0.26%
				Cat Gnome|Common|A cozy cat gnome.||✦ Speed II|✦ Scares Creepers
				Dog Gnome|Common|A loyal dog gnome.||✦ Haste II|✦ Scares Skeletons
				Duck Gnome|Uncommon|A quacky duck gnome.||✦ Slow Falling
				Frog Gnome|Rare|A rare frog gnome.||✦ Jump Boost V|✦ No Fall Damage
				White Gnome|★ Legendary ★|The mythical white gnome. 1 in 420.||✦ Regeneration II|✦ Absorption IV|✦ Resistance I|✦ Fire Resistance""", String.join("\n", tooltips),
				"the stack under the mouse in the inventory shows its item's tooltip");
	}

	@Test
	void skinIngotIsOfferedOnlyWithThreeSkinsAStackAndCostsTwoMoreEach() {
		// Slot 0 is the table's result and slots 1 to 9 its grid. The table is also set as the
		// player's field_7512 before the grid is filled.
		class_1714 table = new class_1714(0, player.method_31548());
		player.field_7512 = table;
		// A full grid of single skins matches the shape but offers nothing. Five in each stack
		// with 2 in slot 5 is still blocked, while 3 in slot 5 offers an ingot.
		for (int i = 1; i <= 9; i++) table.method_7611(i).method_53512(new class_1799(ModItems.SKIN, 1));
		assertTrue(table.method_7611(0).method_7677().method_7960(), "the recipe matches, but 1 skin a stack is too few");
		for (int i = 1; i <= 9; i++) table.method_7611(i).method_53512(new class_1799(ModItems.SKIN, i == 5 ? 2 : 5));
		assertTrue(table.method_7611(0).method_7677().method_7960(), "one short stack blocks it");
		table.method_7611(5).method_53512(new class_1799(ModItems.SKIN, 3));
		assertTrue(table.method_7611(0).method_7677().method_31574(ModItems.SKIN_INGOT));
		// Slot 5 is raised to 5 so all nine stacks hold 5. Taking the ingot removes 3 from each,
		// leaving 2 per stack, which is too few for another.
		table.method_7611(5).method_53512(new class_1799(ModItems.SKIN, 5));

		assertTrue(table.takeFromSlot(0, player).method_31574(ModItems.SKIN_INGOT));
		for (int i = 1; i <= 9; i++) assertEquals(2, table.method_7611(i).method_7677().method_7947(), "slot " + i);
		assertTrue(table.method_7611(0).method_7677().method_7960(), "2 skins a stack offer no second ingot");
	}

	/**
	 * The loot context carries the world's random and only one parameter, field_24424, set to the
	 * point (x, y, z). Loot is then generated from the table named by the vanilla-namespace path.
	 */
	private List<class_1799> rollChest(String table, double x, double y, double z) {
		class_47 context = new class_47(world.method_8409(), Map.of(class_181.field_24424, new class_243(x, y, z)));
		return server.getLootTable(class_5321.method_29179(class_7924.LOOT_TABLE, class_2960.method_60656(table))).generateLoot(context);
	}

	@Test
	void mineshaftChestGetsTheLoreBookOfItsColumn() {
		// Two points that differ in y and only by fractions in x and z both floor to block x 100,
		// z -21. They must give the same single book title.
		List<class_1799> loot = rollChest("chests/abandoned_mineshaft", 100.5, 30.5, -20.5);
		assertEquals(1, loot.size());
		class_9302 book = loot.get(0).method_57824(class_9334.field_49606);
		assertNotNull(book);
		assertEquals(book.title(), rollChest("chests/abandoned_mineshaft", 100.1, -40, -20.9).get(0).<class_9302>method_57824(class_9334.field_49606).title(), "same column, same book");
		Set<String> titles = new HashSet<>();
		// Forty points 16 blocks apart on x must give more than 10 different titles.
		for (int x = 0; x < 40; x++) titles.add(rollChest("chests/abandoned_mineshaft", x * 16, 0, 7).get(0).<class_9302>method_57824(class_9334.field_49606).title().raw());
		assertTrue(titles.size() > 10, "columns pick among the 50 books: " + titles.size());

		int villageBooks = 0;
		// Two hundred village temple rolls at 60% expect 120 books, with sd sqrt(200 × 0.6 × 0.4)
		// ≈ 6.9. The range 80 to 160 is therefore wide.
		for (int i = 0; i < 200; i++) villageBooks += rollChest("chests/village/village_temple", i, 0, 0).size();
		assertTrue(villageBooks > 80 && villageBooks < 160, "village chests get one 60% of the time: " + villageBooks);
		assertTrue(rollChest("chests/simple_dungeon", 0, 0, 0).isEmpty(), "other tables are left alone");
	}

	@Test
	void itemGroupListsTheModsItems() {
		// The group is found by the mod id. Its listed items must equal the set of items
		// registered under the mod's namespace, its title must read Grippers, and its method_7747
		// stack must be the toe pickaxe.
		class_1761 group = class_7923.field_44687.method_10223(class_2960.method_60655(Grippers.MOD_ID, "grippers_group"));
		Set<class_1792> listed = group.displayStacks().stream().map(class_1799::method_7909).collect(Collectors.toSet());
		Set<class_1792> mods = class_7923.field_41178.ids().stream().filter(id -> id.namespace().equals(Grippers.MOD_ID))
				.map(class_7923.field_41178::method_10223).collect(Collectors.toSet());
		assertEquals(mods, listed);
		assertEquals("Grippers", group.method_7737().getString());
		assertTrue(group.method_7747().method_31574(ModItems.TOE_PICKAXE));
	}

	@Test
	void datagenEntrypointCreatesOnePack() {
		// Running the data generator through the host must produce exactly one pack.
		assertEquals(1, Host.runDatagen().packs.size());
	}
}
