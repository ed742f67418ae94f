package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.client.GrabEscapeScreen;
import org.telralia.grippers.entity.*;
import org.telralia.grippers.item.ModGnomeItems;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.network.GrabPayloads;
import org.telralia.grippers.network.MusicPayloads;
import org.telralia.grippers.sound.DesmondBoulderRollSound;
import org.telralia.grippers.sound.DesmondSpinLoopSound;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.world.ChurchState;
import org.telralia.grippers.world.ModDimensions;

/** Jobs 9-11: the fights with Desmond, the Gripper and the Big Black Toe, run by the server tick from their real starts. */
class BossFightsTest {
	private final MinecraftServer server = Host.startServer();
	private final class_3218 toe = server.method_3847(ModDimensions.TOE_DIMENSION_KEY);
	private final class_3218 end = server.method_3847(class_1937.field_25181);
	private final class_3218 overworld = server.method_3847(class_1937.field_25179);
	private class_310 client;

	/** A sturdy player (1020 max health, healed after each tick) that records the hits it takes and what its foe was doing then. */
	static final class Fighter extends class_3222 {
		record Hit(int during, float amount, class_1297 attacker) { }
		final List<Hit> hits = new ArrayList<>();
		IntSupplier during = () -> 0;
		class_243 spot;

		Fighter(MinecraftServer server, class_3218 world, double x, double y, double z) {
			super(server, world, "Fighter");
			method_5996(class_5134.field_23716).method_26835(new class_1322(class_2960.method_60655("test", "sturdy"), 1000, class_1322.class_1323.field_6328));
			method_6033(method_6063());
			spot = new class_243(x, y, z);
			method_5814(x, y, z);
			server.method_3760().connect(this);
		}

		@Override
		public boolean method_5643(class_1282 source, float amount) {
			boolean hurt = super.method_5643(source, amount);
			if (hurt) hits.add(new Hit(during.getAsInt(), amount, source.method_5529()));
			return hurt;
		}

		/** Back on its spot (when it has one) and healed. */
		void stand() {
			if (spot != null) {
				method_5814(spot.field_1352, spot.field_1351, spot.field_1350);
				method_18799(class_243.field_1353);
			}
			field_6017 = 0;
			method_6033(method_6063());
		}

		List<Float> during(int what) { return hits.stream().filter(h -> h.during() == what).map(Hit::amount).toList(); }
	}

	/** Ticks the server (and the client, once there is one) until the condition holds (fighters stand after each tick), failing after max ticks. */
	private void run(int max, BooleanSupplier until) {
		for (int i = 0; i < max; i++) {
			server.tick();
			if (client != null) client.tick();
			boolean done = until.getAsBoolean();
			for (class_3222 p : server.method_3760().method_14571()) if (p instanceof Fighter f) f.stand();
			if (done) return;
		}
		fail("not reached in " + max + " ticks");
	}

	private void ticks(int n) { int[] i = {0}; run(n, () -> ++i[0] >= n); }

	private static void floor(class_3218 world, int from, int to, int y) {
		for (int x = from; x <= to; x++) for (int z = from; z <= to; z++) world.method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
	}

	private static <T extends class_1297> List<T> all(class_3218 world, Class<T> cls) {
		return world.method_8390(cls, new class_238(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7), e -> true);
	}

	private static long items(class_3218 world, class_1792 item) {
		return all(world, class_1542.class).stream().filter(i -> i.method_6983().method_31574(item)).mapToInt(i -> i.method_6983().method_7947()).sum();
	}

	private static Optional<class_3213> bar(class_3222 player, String name) {
		return player.bossBars.stream().filter(b -> b.getName().getString().equals(name)).findFirst();
	}

	/** The players sent a payload of the type, through its codec, since SENT had from entries. */
	private static List<class_3222> sentTo(int from, Class<?> type) {
		List<ServerPlayNetworking.Sent> sent = ServerPlayNetworking.SENT;
		return sent.subList(from, sent.size()).stream().filter(s -> type.isInstance(s.payload())).map(ServerPlayNetworking.Sent::player).toList();
	}

	private static boolean hurt(class_1309 boss, class_1657 by, float amount) { return boss.method_5643(boss.method_48923().method_48802(by), amount); }

	/** The client, as in single player, of player p (the host makes it for the first player; p takes its place). */
	private void clientOf(class_3222 p) {
		Host.startClient(server);
		client = class_310.start(server, p);
	}

	/** The texts of a frame the client draws now (HUD and screen). */
	private List<String> frame() {
		client.render(0);
		return client.field_1773.lastFrame.draws.stream().filter(d -> d instanceof class_327.Text).map(d -> ((class_327.Text) d).text()).toList();
	}

	/** The positions of the client's playing sounds of the class. */
	private List<class_243> playing(Class<?> cls) {
		return client.method_1483().playing().stream().filter(cls::isInstance).map(s -> ((class_1102) s).pos()).toList();
	}

	/** A key stroke on the keyboard. */
	private static void press(int key) {
		GLFW.press(key);
		GLFW.release(key);
	}

	// ── Job 9: Desmond ──

	/** The church as ChurchPlacer records it (a 41 x 20 x 41 box with a stone floor) and Desmond in it, made as the chat revive makes him. */
	private DesmondEntity desmond() {
		floor(toe, 0, 40, 64);
		ChurchState.get(toe).setPlaced(new class_2338(0, 64, 0), 41, 20, 41);
		DesmondEntity d = ModEntities.DESMOND.method_5883(toe);
		d.method_5808(20.5, 65, 20.5, 0, 0);
		toe.method_8649(d);
		return d;
	}

	@Test
	void desmondPassesHisStagesThenAscendsAndDiesIntoHisRewards() {
		DesmondEntity d = desmond();
		Fighter f = new Fighter(server, toe, 20.5, 65, 30.5);
		clientOf(f);
		ticks(1);
		class_3213 bar = bar(f, "Desmond").orElseThrow();
		assertTrue(frame().contains("Desmond"), "the client's HUD shows the bar");

		assertTrue(hurt(d, f, 600));
		ticks(1);
		assertEquals(BossStage.STAGE_2, d.getBossStage());
		assertEquals(1000, d.method_6032(), "each stage starts at full health");
		ticks(11);
		hurt(d, f, 5000);
		assertEquals(1, d.method_6032(), "a lethal hit before the final stage leaves 1 health");
		ticks(1);
		assertEquals(BossStage.STAGE_3, d.getBossStage());
		ticks(11);
		assertEquals(1.0f, bar.getPercent());
		hurt(d, f, 5000);
		ticks(1);
		assertEquals(DesmondEntity.ATTACK_DEATH_ASCEND, d.getAttackState());
		assertEquals("Desmond - Final Moments", bar.getName().getString());
		assertFalse(hurt(d, f, 10), "no damage while ascending");
		double groundY = d.method_23318();
		int sentBefore = ServerPlayNetworking.SENT.size();

		run(300, () -> !d.method_5805());
		assertTrue(d.method_23318() > groundY + 10, "rose during the ascend");
		assertTrue(f.messages.stream().anyMatch(m -> m.text().getString().equals("Desmond has killed himself")));
		assertEquals(200, f.experienceLevel);
		assertEquals(3, items(toe, ModGnomeItems.GNOME_EGG));
		assertEquals(1, items(toe, ModItems.DESMONDS_HEART));
		assertEquals(1, ChurchState.get(toe).getDesmondKillCount());
		// The death theme is sent, through its codec, to every player on the server (the overworld one too).
		assertEquals(server.method_3760().method_14571(), sentTo(sentBefore, MusicPayloads.DesmondDeathMusicPayload.class));
		ticks(25);
		assertTrue(d.method_31481(), "the body is removed");
		assertFalse(f.bossBars.contains(bar));
		assertFalse(frame().contains("Desmond - Final Moments"));
		// The client took the payload in the death tick: from then on 10 s without music, then the death theme.
		int[] silent = {1 + 25};
		run(300, () -> {
			if (client.method_1483().playing().stream().anyMatch(s -> s.category() == class_3419.field_15253)) return true;
			silent[0]++;
			return false;
		});
		assertEquals(200, silent[0]);
		assertEquals(List.of(ModSounds.DESMOND_DEATH_THEME), client.method_1483().playing().stream().filter(s -> s.category() == class_3419.field_15253).map(class_1113::sound).toList());
	}

	@Test
	void desmondNeverRepeatsAnAttackAndEachHitsThePlayerInTheChurch() {
		DesmondEntity d = desmond();
		Fighter f = new Fighter(server, toe, 20.5, 65, 30.5);
		clientOf(f);
		f.during = () -> d.getBossStageNumber() * 10 + d.getAttackState();
		// The client ticks its own copy of a gun turret; it looks up no owner there, and the copy stays till the server removes it.
		DesmondGunEntity copy = new DesmondGunEntity(ModEntities.DESMOND_GUN, client.field_1687);
		copy.method_5773();
		assertFalse(copy.method_31481(), "the client's copy of a gun");
		List<Integer> picks = new ArrayList<>();
		int[] last = {0}, idleInStage3 = {0};
		BooleanSupplier bulletHit = () -> f.hits.stream().anyMatch(h -> h.amount() == 10.0f && h.attacker() == d);
		// Each stage until all its attacks (stage * 10 + attack) were picked, then a hit (while he is idle) into the next stage.
		// Gun turrets come only while he is idle outside stage 2, and fire 100 ticks after they appear (a stage change
		// clears them): the last stage also lasts until a turret's bullet has hit.
		for (Set<Integer> attacks : List.of(Set.of(11, 16), Set.of(21, 25), Set.of(31, 36, 37))) {
			run(9000, () -> {
				int s = d.getAttackState();
				if (last[0] == 0 && s != 0) picks.add(f.during.getAsInt());
				// A new stage 3 rolls no boulder before 600 idle ticks of its cooldown have run.
				if (d.getBossStage() == BossStage.STAGE_3 && s == 0) idleInStage3[0]++;
				if (last[0] == 0 && s == 7 && picks.indexOf(37) == picks.size() - 1) assertTrue(idleInStage3[0] >= 599, "boulder after " + idleInStage3[0] + " idle ticks");
				last[0] = s;
				// The client loops the spin sound and the boulder's roll, at Desmond, exactly while he spins or rolls it.
				assertEquals(s == 5 ? List.of(d.method_19538()) : List.of(), playing(DesmondSpinLoopSound.class));
				assertEquals(s == 7 ? List.of(d.method_19538()) : List.of(), playing(DesmondBoulderRollSound.class));
				return s == 0 && picks.stream().filter(attacks::contains).distinct().count() == attacks.size()
						&& (d.getBossStage() != BossStage.STAGE_3 || bulletHit.getAsBoolean());
			});
			if (d.getBossStage() != BossStage.STAGE_3) {
				hurt(d, f, 600);
				ticks(1);
			}
		}
		for (int i = 1; i < picks.size(); i++) assertNotEquals(picks.get(i - 1) % 10, picks.get(i) % 10, "picks " + picks);
		List<class_1113> played = client.method_1483().played;
		assertEquals(picks.stream().filter(p -> p % 10 == 5).count(), played.stream().filter(DesmondSpinLoopSound.class::isInstance).count(), "one loop a spin");
		assertEquals(picks.stream().filter(p -> p % 10 == 7).count(), played.stream().filter(DesmondBoulderRollSound.class::isInstance).count());

		assertTrue(f.during(14).contains(12.0f), "stage 1 laser ring");
		assertTrue(f.during(16).stream().anyMatch(a -> a >= 5 && a < 10), "stage 1 TNT, less at a distance");
		assertTrue(f.during(24).contains(14.0f), "stage 2 laser ring");
		assertTrue(f.during(25).contains(14.0f), "spin");
		assertTrue(f.during(34).contains(18.0f), "stage 3 laser rings");
		assertTrue(f.during(36).stream().anyMatch(a -> a >= 7 && a < 12.1 && a != 10), "stage 3 TNT");
		assertTrue(f.during(37).contains(30.0f), "boulder");
		assertTrue(bulletHit.getAsBoolean(), "a gun turret's bullet, in Desmond's name");
	}

	// ── Job 10: the Gripper ──

	private Fighter inTheEnd(double x, double z) {
		floor(end, -50, 50, 60);
		return new Fighter(server, end, x, 61, z);
	}

	private GripperEntity gripper() { return all(end, GripperEntity.class).get(0); }

	/** The End fight brings a Gripper after 40 ticks; it lands 400 ticks later at the centre. */
	private GripperEntity landedGripper() {
		ticks(40);
		GripperEntity g = gripper();
		run(400, () -> !g.isSpawning());
		return g;
	}

	@Test
	void inTheEndAGripperComesInsteadOfTheDragonAndItsDeathRebuildsTheExitPortal() {
		Fighter f = inTheEnd(20.5, 0.5);
		ticks(40);
		assertTrue(all(end, class_1510.class).isEmpty(), "no dragon");
		assertTrue(f.bossBars.stream().noneMatch(b -> b.getName().getString().equals("Ender Dragon")));
		GripperEntity g = gripper();
		assertEquals(BossStage.SPAWNING, g.getBossStage());
		assertFalse(hurt(g, f, 10), "no damage while descending");

		double[] y = {g.method_23318()};
		run(400, () -> { assertTrue(g.method_23318() <= y[0]); y[0] = g.method_23318(); return !g.isSpawning(); });
		assertEquals(61, g.method_23318(), 1.0E-6, "landed on the island");
		assertTrue(y[0] < 62 && bar(f, "Mrs. Job").isPresent());

		hurt(g, f, 400);
		assertEquals(BossStage.STAGE_2, g.getBossStage());
		assertEquals(750, g.method_6032(), "full health again");
		assertTrue(bar(f, "Mrs. Job - Phase 2").isPresent());
		assertFalse(hurt(g, f, 10), "no damage during the change");
		ticks(61);
		hurt(g, f, 600);
		assertEquals(BossStage.STAGE_3, g.getBossStage());
		ticks(61);
		hurt(g, f, 750);

		assertTrue(g.method_29504());
		assertSame(class_2246.field_9987, end.method_8320(new class_2338(0, 65, 0)).method_26204());
		assertSame(class_2246.field_10027, end.method_8320(new class_2338(1, 65, -1)).method_26204());
		assertSame(class_2246.field_10081, end.method_8320(new class_2338(0, 66, 0)).method_26204());
		assertSame(class_2246.field_10613, end.method_8320(new class_2338(96, 75, 0)).method_26204());
		assertEquals(40, all(end, class_1303.class).stream().filter(o -> o.method_5919() >= 500 && o.method_5919() < 1000).count());
		assertEquals(1, items(end, ModGnomeItems.GNOME_EGG));
		assertTrue(items(end, ModItems.SKIN) >= 32);
		ticks(80);
		assertTrue(all(end, GripperEntity.class).isEmpty(), "the portal stands, so none comes back");
	}

	@Test
	void anEndCrystalOnTheEggAwakensAGripperUnlessOneLives() {
		Fighter f = inTheEnd(5.5, 0.5);
		f.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8301, 2));
		class_2338 egg = new class_2338(0, 61, 5);
		end.method_8501(egg, class_2246.field_10081.method_9564());
		end.method_8501(new class_2338(1, 62, 0), class_2246.field_10027.method_9564());
		class_3965 hit = new class_3965(new class_243(0.5, 62, 5.5), class_2350.field_11036, egg);

		assertEquals(class_1269.field_5812, f.field_13974.interactBlock(f, end, f.method_6047(), class_1268.field_5808, hit));
		assertTrue(end.method_8320(egg).method_26215() && end.method_8320(new class_2338(1, 62, 0)).method_26215(), "egg and portal cleared");
		assertEquals(new class_243(0.5, 66, 5.5), gripper().method_19538());
		assertEquals(1, f.method_6047().method_7947());
		assertEquals("✦ The foot has returned... ✦", f.messages.get(0).text().getString());

		end.method_8501(egg, class_2246.field_10081.method_9564());
		assertEquals(class_1269.field_5814, f.field_13974.interactBlock(f, end, f.method_6047(), class_1268.field_5808, hit));
		assertEquals("The foot is already awakened...", f.messages.get(1).text().getString());
		assertTrue(f.messages.get(1).overlay());
		assertEquals(1, all(end, GripperEntity.class).size());
		assertEquals(1, f.method_6047().method_7947());
		ticks(80);
		assertEquals(1, all(end, GripperEntity.class).size(), "the End fight adds none while it lives");
	}

	@Test
	void gripperLasersHitAlongTheBeamsOfLaserMath() {
		Fighter onBeam = inTheEnd(10.5, 0.5), offBeam = new Fighter(server, end, 0.5, 61, 10.5);
		GripperEntity g = landedGripper();
		onBeam.during = offBeam.during = g::getAttackType;
		// Both keep 10 blocks away (out of its stomp) until it fires.
		run(1000, () -> { onBeam.spot = offBeam.spot = g.method_19538().method_1031(10, 0, 0); return g.getAttackType() == GripperEntity.ATTACK_LASER; });
		ticks(20);
		onBeam.hits.clear();
		offBeam.hits.clear();
		int beams = LaserMath.getBeamCount(BossStage.STAGE_1), n[] = {0};
		// Each tick one stands 10 blocks out on beam 0 as it will be next tick, the other halfway to beam 1.
		run(60, () -> {
			double a = LaserMath.getBeamAngle(0, beams, g.field_6012 + 1 - g.getLaserStartAge()), b = a + Math.PI / beams;
			onBeam.spot = g.method_19538().method_1031(Math.cos(a) * 10, 0, Math.sin(a) * 10);
			offBeam.spot = g.method_19538().method_1031(Math.cos(b) * 10, 0, Math.sin(b) * 10);
			return ++n[0] == 60;
		});
		List<Float> hits = onBeam.during(GripperEntity.ATTACK_LASER);
		assertTrue(hits.size() >= 3 && hits.stream().allMatch(a -> a == 3.0f), "stage 1 beams deal 3: " + hits);
		assertEquals(List.of(), offBeam.hits);
	}

	@Test
	void twentyKeyPressesFromTheHeldPlayerEscapeTheGrippersGrab() {
		Fighter f = inTheEnd(8.5, 0.5), bystander = new Fighter(server, end, 0.5, 61, 9.5);
		clientOf(f);
		GripperEntity g = landedGripper();
		f.during = g::getAttackType;
		int sentBefore = ServerPlayNetworking.SENT.size();
		// f keeps 8.5 blocks away: too far for a stomp, near enough for the grab that follows its lasers.
		run(1500, () -> {
			f.spot = g.method_19538().method_1031(8.5, 0, 0);
			bystander.spot = g.method_19538().method_1031(0, 0, 9.5);
			if (g.getAttackType() != GripperEntity.ATTACK_GRAB) return false;
			f.spot = null;
			return true;
		});
		assertEquals(List.of(f), sentTo(sentBefore, GrabPayloads.GrabStartPayload.class));
		GrabPayloads.GrabStartPayload payload = (GrabPayloads.GrabStartPayload) ServerPlayNetworking.SENT.get(ServerPlayNetworking.SENT.size() - 1).payload();
		assertEquals(g.method_5628(), payload.gripperEntityId());
		int key = payload.keyCode();
		assertTrue(Set.of(82, 69, 70, 74, 75, 65, 83, 68, 76, 67, 88, 90).contains(key));
		assertInstanceOf(GrabEscapeScreen.class, client.field_1755, "the client shows the escape screen");
		ticks(20);
		assertEquals(2.5, Math.hypot(f.method_23317() - g.method_23317(), f.method_23321() - g.method_23321()), 0.01, "held in front of it");
		assertEquals(List.of(2.0f), f.during(GripperEntity.ATTACK_GRAB));

		for (int i = 0; i < 20; i++) ServerPlayNetworking.receive(bystander, new GrabPayloads.GrabKeyPressPayload());
		// On the client the held player mashes the key: other keys, and a press within 2 ticks of the last, do not count.
		for (int i = 0; i < 19; i++) {
			press(key);
			press(key);
			ticks(2);
		}
		press(GLFW.GLFW_KEY_ENTER);
		ticks(1);
		assertEquals(GripperEntity.ATTACK_GRAB, g.getAttackType(), "others' presses and 19 of its own do not free it");
		assertEquals(List.of(), sentTo(sentBefore, GrabPayloads.GrabReleasePayload.class));
		assertTrue(frame().containsAll(List.of(String.valueOf((char) key), "19 / 20")));
		press(key);
		ticks(1);
		assertNotEquals(GripperEntity.ATTACK_GRAB, g.getAttackType(), "freed");
		assertEquals(List.of(f), sentTo(sentBefore, GrabPayloads.GrabReleasePayload.class));
		assertNull(client.field_1755, "the release closes the screen");
	}

	// ── Job 11: the Big Black Toe ──

	@Test
	void aNewWitherBecomesTheBigBlackToeWhoseHolyArmourTakesHitsFirstAndItDiesIntoItsLoot() {
		floor(overworld, -20, 20, 63);
		Fighter f = new Fighter(server, overworld, 12.5, 64, 0.5);
		class_1528 wither = class_1299.field_6119.method_5883(overworld);
		wither.method_5808(0.5, 64, 0.5, 90, 0);
		overworld.method_8649(wither);
		ticks(1);
		assertTrue(wither.method_31481());
		BigBlackToeEntity bbt = all(overworld, BigBlackToeEntity.class).get(0);
		assertEquals(new class_243(0.5, 64, 0.5), bbt.method_19538());
		assertEquals(90, bbt.method_36454());
		assertEquals(900, bbt.method_6032());

		hurt(bbt, f, 300);
		assertEquals(BossStage.STAGE_2, bbt.getBossStage());
		assertEquals(200, bbt.getArmorHp());
		assertFalse(hurt(bbt, f, 10), "no damage during the change");
		ticks(61);
		assertTrue(hurt(bbt, f, 150));
		assertEquals(50, bbt.getArmorHp());
		assertEquals(600, bbt.method_6032());
		ticks(1);
		assertEquals(0.25f, bar(f, "The Big Black Toe — Armor").orElseThrow().getPercent());
		hurt(bbt, f, 100);
		assertEquals(0, bbt.getArmorHp());
		assertEquals(550, bbt.method_6032(), "what breaks the armour goes on to health");
		assertTrue(bar(f, "The Big Black Toe — Phase 2").isPresent());
		ticks(11);
		hurt(bbt, f, 250);
		assertEquals(BossStage.STAGE_3, bbt.getBossStage());
		ticks(61);
		hurt(bbt, f, 1000);

		assertTrue(bbt.method_29504());
		assertEquals(1, items(overworld, class_1802.field_8137));
		assertEquals(1, items(overworld, ModGnomeItems.GNOME_EGG));
		assertEquals(30, all(overworld, class_1303.class).stream().filter(o -> o.method_5919() >= 300 && o.method_5919() < 700).count());
		ticks(99);
		assertFalse(bbt.method_31481(), "the death animation plays");
		ticks(1);
		assertTrue(bbt.method_31481());
	}

	@Test
	void theBigBlackToeHeadbuttsThenFistsAndSummonsWalkersThenPulsesAndShootsWitherSkulls() {
		floor(overworld, -20, 20, 63);
		BigBlackToeEntity bbt = ModEntities.BIG_BLACK_TOE.method_5883(overworld);
		bbt.method_5808(0.5, 64, 0.5, 0, 0);
		overworld.method_8649(bbt);
		Fighter f = new Fighter(server, overworld, 4, 64, 0.5);
		f.during = () -> bbt.getBossStage().getNumber() * 10 + bbt.getAttackType();
		run(200, () -> f.during(12).contains(10.0f)); // stage 1 headbutt
		hurt(bbt, f, 300);
		run(600, () -> f.during(23).contains(18.0f) && !all(overworld, ToeWalkerEntity.class).isEmpty()); // fister, summoned walkers
		hurt(bbt, f, 500);
		assertEquals(BossStage.STAGE_3, bbt.getBossStage(), "the armour broke and the rest went to health");
		run(600, () -> f.during(34).contains(6.0f) && !overworld.explosions.isEmpty()); // worm pulse, then wither skulls that explode
	}
}
