package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1430;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.entity.BigfootEntity;
import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.entity.ToeCowEntity;
import org.telralia.grippers.entity.ToeWalkerEntity;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.item.ModToeArmorItems;
import org.telralia.grippers.world.ModDimensions;

/** Jobs 12-14: Bigfoot, Toe Walkers and toe animals, run by the host's spawning, world ticks, goals and events. */
class CreaturesTest {
	private final MinecraftServer server = Host.startServer();
	private final class_3222 player = server.method_3760().method_14571().get(0);
	private final class_3218 overworld = server.method_3847(class_1937.field_25179);
	private final class_3218 toe = server.method_3847(ModDimensions.TOE_DIMENSION_KEY);

	/** A stone floor at y 63 around (x, z), so mobs stand at y 64. */
	private static void floor(class_3218 world, int x, int z, int r) {
		for (int i = -r; i <= r; i++) for (int k = -r; k <= r; k++) world.method_8501(new class_2338(x + i, 63, z + k), class_2246.field_10340.method_9564());
	}

	/** Stone walls of the given height on the ring at distance r around column (x, z), standing on the floor at y 63. */
	private static void pen(class_3218 world, int x, int z, int r, int height) {
		for (int i = -r; i <= r; i++) for (int k = -r; k <= r; k++)
			if (Math.abs(i) == r || Math.abs(k) == r) for (int y = 64; y < 64 + height; y++) world.method_8501(new class_2338(x + i, y, z + k), class_2246.field_10340.method_9564());
	}

	private static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
		T e = type.method_5883(world);
		e.method_5808(x, 64, z, 0, 0);
		world.method_8649(e);
		return e;
	}

	private void tickUntil(int max, BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) server.tick();
		assertTrue(done.getAsBoolean(), "not reached in " + max + " ticks");
	}

	private void move(class_3222 p, class_3218 world, double x, double z) { p.method_48105(world, x, 64, z, Set.of(), 0, 0); }

	private class_3222 join(String name, class_3218 world, double x, double z) {
		class_3222 p = new class_3222(server, world, name);
		p.method_5808(x, 64, z, 0, 0);
		server.method_3760().connect(p);
		return p;
	}

	// ── job 12: Bigfoot ──

	@Test
	void bigfootSpawnsNaturallyInItsBiomesAloneWithin200BlocksAndNeverInPeaceful() {
		int[][] columns = {{1000, 0}, {1050, 0}, {1300, 0}, {-1000, 0}};
		for (int[] c : columns) overworld.method_8501(new class_2338(c[0], 63, c[1]), class_2246.field_10340.method_9564());
		assertTrue(overworld.spawnNaturally(1000, 0).isEmpty(), "plains has no Bigfoot entry");
		for (int[] c : columns) overworld.setBiome(c[0], c[1], class_1972.field_9475);

		List<class_1297> first = overworld.spawnNaturally(1000, 0);
		assertEquals(1, first.size());
		assertTrue(first.get(0) instanceof BigfootEntity);
		assertTrue(overworld.spawnNaturally(1050, 0).isEmpty(), "another Bigfoot 50 blocks away");
		assertEquals(1, overworld.spawnNaturally(1300, 0).size(), "the other one is 300 blocks away");
		server.difficulty = class_1267.field_5801;
		assertTrue(overworld.spawnNaturally(-1000, 0).isEmpty(), "peaceful");
	}

	@Test
	void bigfootStalksTheNearestSurvivalPlayerFromAfarAndTurnsOnItWhenItComesClose() {
		floor(overworld, 0, 0, 50);
		move(player, overworld, 0, 0);
		join("Far", overworld, -45, 45); // over 33 blocks from any point of the ring
		join("Creative", overworld, 32, 0).gameMode = class_1657.GameMode.CREATIVE;
		BigfootEntity bigfoot = spawn(overworld, ModEntities.BIGFOOT, 40, 0);

		// A minute of stalking (its patience lasts two to four): it comes to its ring around the player, 20 blocks off or more.
		for (int i = 0; i < 1200; i++) {
			server.tick();
			assertFalse(bigfoot.isAggro(), "tick " + i + ", " + bigfoot.method_5739(player) + " blocks off");
		}
		assertTrue(bigfoot.method_5739(player) <= 30.5, "it stalks the survival player: " + bigfoot.method_5739(player));
		move(player, overworld, bigfoot.method_23317() - 10, bigfoot.method_23321());
		tickUntil(20, bigfoot::isAggro);
		assertSame(player, bigfoot.method_5968());
	}

	@Test
	void bigfootHitByAPlayerStompsEverythingWithin3Blocks() {
		floor(overworld, 0, 0, 20);
		move(player, overworld, 3, 0);
		BigfootEntity bigfoot = spawn(overworld, ModEntities.BIGFOOT, 0, 0); // 2 wide: its box ends at x/z ±1
		class_1430 near = spawn(overworld, class_1299.field_6085, -3, 0), beyond = spawn(overworld, class_1299.field_6085, 0, 5);
		float cowHealth = near.method_6032();

		assertFalse(bigfoot.isAggro());
		bigfoot.method_5643(overworld.method_48963().method_48802(player), 1.0f);
		assertTrue(bigfoot.isAggro());
		assertSame(player, bigfoot.method_5968());
		tickUntil(4, bigfoot::isStomping);
		assertTrue(near.method_6032() < cowHealth, "cow 1.55 blocks off its box is hurt");
		assertTrue(player.method_6032() < player.method_6063(), "the player 1.7 blocks off is hurt");
		assertEquals(cowHealth, beyond.method_6032(), "cow 3.55 blocks off its box is not");
	}

	@Test
	void bigfootHuntsSheepAndHealsOnTheKill() {
		floor(overworld, 0, 0, 20);
		move(player, toe, 0, 0);
		BigfootEntity bigfoot = spawn(overworld, ModEntities.BIGFOOT, 0, 0);
		bigfoot.method_5643(overworld.method_48963().method_51847(), 100);
		// Penned in one block, 2 high, so the stomps' knockback cannot throw it off the floor to die in the void
		// (the stomps reach over the pen): only a stomp can kill it.
		pen(overworld, 10, 0, 1, 2);
		var sheep = spawn(overworld, class_1299.field_6115, 10.5, 0.5);

		tickUntil(400, () -> !sheep.method_5805());
		assertEquals(440, bigfoot.method_6032(), 0.01);
	}

	@Test
	void bigfootSmashesThroughLeavesUnlessMobGriefingIsOff() {
		for (boolean griefing : new boolean[]{false, true}) {
			MinecraftServer s = Host.startServer();
			class_3222 p = s.method_3760().method_14571().get(0);
			class_3218 w = s.method_3847(class_1937.field_25179);
			s.gameRules.set(class_1928.field_19388, griefing);
			floor(w, 0, 0, 20);
			p.method_48105(w, 12, 64, 0, Set.of(), 0, 0);
			for (int y = 64; y < 70; y++) for (int z = -3; z <= 3; z++) w.method_8501(new class_2338(3, y, z), class_2246.OAK_LEAVES.method_9564());
			BigfootEntity bigfoot = spawn(w, ModEntities.BIGFOOT, 0, 0);
			bigfoot.method_5643(w.method_48963().method_48802(p), 1.0f);
			for (int i = 0; i < 100; i++) s.tick();
			assertEquals(griefing, w.method_8320(new class_2338(3, 64, 0)).method_26215(), "mobGriefing " + griefing);
		}
	}

	// ── job 13: Toe Walkers ──

	@Test
	void walkersSpawnAroundPlayersInTheToeWorldUpTo12() {
		floor(toe, 0, 0, 64);
		floor(overworld, 500, 0, 64);
		player.gameMode = class_1657.GameMode.CREATIVE;
		move(player, toe, 0.5, 0.5);
		join("Home", overworld, 500.5, 0.5).gameMode = class_1657.GameMode.CREATIVE;

		// A wave every 100 ticks of up to 8 attempts; an attempt whose spot collides with a walker already
		// there is used up, so a wave may bring fewer than 8.
		for (int t = 1; t <= 200; t++) {
			server.tick();
			int n = walkers(toe).size();
			if (t < 100) assertEquals(0, n, "tick " + t);
			else if (t < 200) assertTrue(n > 0 && n <= 8, "the first wave, at most 8 attempts: " + n + " at tick " + t);
			else assertEquals(12, n, "the second wave fills up to the cap of 12 near the player, and not beyond");
		}
		assertEquals(0, walkers(overworld).size(), "none outside the Toe world");
	}

	private static List<ToeWalkerEntity> walkers(class_3218 world) {
		return world.method_8390(ToeWalkerEntity.class, new class_238(-1e4, -1e3, -1e4, 1e4, 1e3, 1e4), e -> true);
	}

	@Test
	void walkersIgnoreAPlayerInFullToeArmourAndHeadbuttOneWithout() {
		floor(overworld, 0, 0, 8);
		floor(overworld, 100, 0, 8);
		// Each walker fenced in near its player, so it cannot wander off its floor (to fall into the void) and is
		// never far from the player it is to headbutt or leave alone.
		pen(overworld, 0, 0, 4, 2);
		pen(overworld, 100, 0, 4, 2);
		move(player, overworld, 0, 0);
		player.method_5673(class_1304.field_6169, new class_1799(ModToeArmorItems.TOE_HELMET));
		player.method_5673(class_1304.field_6174, new class_1799(ModToeArmorItems.TOE_CHESTPLATE));
		player.method_5673(class_1304.field_6172, new class_1799(ModToeArmorItems.TOE_LEGGINGS));
		player.method_5673(class_1304.field_6166, new class_1799(ModToeArmorItems.TOE_BOOTS));
		class_3222 bare = join("Bare", overworld, 100, 0);
		ToeWalkerEntity calm = spawn(overworld, ModEntities.TOE_WALKER, 3, 0);
		spawn(overworld, ModEntities.TOE_WALKER, 103, 0);

		tickUntil(600, () -> bare.method_6032() <= bare.method_6063() - 10); // it picks a target 1 time in 10 (a check every other tick)
		for (int i = 0; i < 100; i++) server.tick();
		assertNull(calm.method_5968());
		assertEquals(20, player.method_6032());
	}

	@Test
	void aBucketOnAWalkerGivesToeCheese() {
		ToeWalkerEntity walker = spawn(overworld, ModEntities.TOE_WALKER, 1, 0);
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8550));
		player.interact(walker, class_1268.field_5808);
		assertTrue(player.method_6047().method_31574(ModItems.TOE_CHEESE));
	}

	@Test
	void aKilledWalkerDrops1To5Toenails() {
		for (int i = 0; i < 5; i++) {
			ToeWalkerEntity walker = spawn(overworld, ModEntities.TOE_WALKER, i * 10, 0);
			walker.method_59922().setSeed(i); // the drop is rolled with the walker's own random: repeatable rolls
			walker.method_5643(overworld.method_48963().method_48802(player), 1000);
			assertFalse(walker.method_5805());
			int nails = overworld.method_8390(class_1542.class, walker.method_5829().method_1014(1), e -> e.method_6983().method_31574(ModItems.TOENAIL))
					.stream().mapToInt(e -> e.method_6983().method_7947()).sum();
			assertTrue(nails >= 1 && nails <= 5, nails + " toenails");
		}
	}

	// ── job 14: toe animals ──

	@Test
	void vanillaAnimalsLoadedIntoTheToeWorldBecomeToeAnimalsKeepingTheirHealth() {
		floor(toe, 0, 0, 10);
		class_1430 hurt = spawn(toe, class_1299.field_6085, 0, 0);
		hurt.method_6033(7);
		class_1430 strong = class_1299.field_6085.method_5883(toe);
		strong.method_5996(class_5134.field_23716).method_26835(new class_1322(class_2960.method_60655("test", "big"), 100, class_1322.class_1323.field_6328));
		strong.method_6033(100);
		strong.method_5808(5, 64, 0, 0, 0);
		toe.method_8649(strong);
		List<class_1299<?>> vanilla = List.of(class_1299.field_6093, class_1299.field_6115, class_1299.field_6132, class_1299.field_6055);
		for (int i = 0; i < vanilla.size(); i++) spawn(toe, vanilla.get(i), -5, i * 2);
		class_1430 home = spawn(overworld, class_1299.field_6085, 0, 0);

		server.tick();
		assertTrue(hurt.method_31481() && strong.method_31481() && home.method_5805());
		List<ToeCowEntity> cows = toe.method_8390(ToeCowEntity.class, new class_238(-20, 0, -20, 20, 100, 20), e -> true);
		assertEquals(2, cows.size());
		cows.sort(Comparator.comparingDouble(ToeCowEntity::method_6032));
		ToeCowEntity fromHurt = cows.get(0), fromStrong = cows.get(1);
		assertEquals(7, fromHurt.method_6032());
		assertEquals(fromStrong.method_6063(), fromStrong.method_6032(), "capped at the toe cow's max");
		assertTrue(fromStrong.method_6063() < 100);
		for (class_1299<?> toeType : List.of(ModEntities.TOE_PIG, ModEntities.TOE_SHEEP, ModEntities.TOE_CHICKEN, ModEntities.TOE_WOLF))
			assertEquals(1, toe.method_18023(toeType, new class_238(-20, 0, -20, 20, 100, 20), e -> true).size(), toeType.toString());

		for (int i = 0; i < 5; i++) server.tick();
		assertTrue(fromHurt.method_5805() && fromStrong.method_5805(), "a toe cow is not replaced again");
		assertEquals(2, toe.method_8390(ToeCowEntity.class, new class_238(-20, 0, -20, 20, 100, 20), e -> true).size());
	}

	@Test
	void twoToeAnimalsBreedAToeYoung() {
		for (class_1299<? extends class_1296> type : List.<class_1299<? extends class_1296>>of(ModEntities.TOE_COW, ModEntities.TOE_PIG, ModEntities.TOE_SHEEP, ModEntities.TOE_CHICKEN))
			assertSame(type, type.method_5883(overworld).method_5613(overworld, type.method_5883(overworld)).method_5864(), type.toString());
	}

	@Test
	void aFreakingOutToeAnimalHitsThePlayerItTargetsAndDropsTheTargetWhenItCalmsDown() {
		floor(toe, 0, 0, 5);
		pen(toe, 0, 0, 5, 4);
		move(player, toe, 2.5, 0.5);
		ToeCowEntity cow = spawn(toe, ModEntities.TOE_COW, 0.5, 0.5);
		float health = player.method_6032();
		tickUntil(3000, () -> player.method_6032() < health);
		assertSame(player, cow.method_5968());
		tickUntil(80, () -> cow.method_5968() == null); // its 40 goal ticks come every other tick
	}

	@Test
	void toeAnimalsVomitTheGroundIntoFlesh() {
		// Fenced in, 4 high (its freak-out hops rise about 3 blocks), so it stays on ground it can turn to flesh.
		floor(toe, 0, 0, 5);
		pen(toe, 0, 0, 5, 4);
		spawn(toe, ModEntities.TOE_COW, 0.5, 0.5);
		// The first vomit comes 200 + up to 1199 ticks after it is created. It turns the first solid block below
		// its mouth to flesh: the floor, or the fence when the cow stands against it facing it.
		tickUntil(1500, () -> {
			for (int x = -5; x <= 5; x++) for (int y = 63; y < 68; y++) for (int z = -5; z <= 5; z++)
				if (toe.method_8320(new class_2338(x, y, z)).method_27852(ModBlocks.FLESH_BLOCK)) return true;
			return false;
		});
	}
}
