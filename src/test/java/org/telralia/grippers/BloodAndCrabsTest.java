/*
 * Starts a fresh server before each test, places its first player in its world on a stone floor,
 * then ticks the server (and a client, once a test starts one) to check blood fluid physics,
 * drowning, client effects and the crabs meter. The server, player, world and client fields are
 * reassigned per test, so a test changes state only for itself; the client stays null unless the
 * test calls Host.startClient. Helpers read results back from the game: the crabs meter from
 * Grippers.crabsStates by player UUID, payloads from ServerPlayNetworking.SENT filtered to this
 * player, and HUD text from the client's last drawn frame.
 */
package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.entity.CrabEntity;
import org.telralia.grippers.fluid.ModFluids;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.item.ModToeArmorItems;
import org.telralia.grippers.network.CrabsPayloads;
import org.telralia.grippers.sound.BloodAmbientSound;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.world.ModDimensions;

/** Jobs 4 and 5: blood (bucket, flow, swimming, drowning, client effects) and crabs (caught in blood, meter, HUD, itch, spawn, cure). */
class BloodAndCrabsTest {
	/**
	 * Tag key for grippers:blood fluids; bloodAt tests membership in it, so still and flowing
	 * blood both count.
	 */
	private static final class_6862<class_3611> BLOOD = class_6862.method_40092(class_7924.field_41270, class_2960.method_60655("grippers", "blood"));
	private MinecraftServer server;
	private class_3222 player;
	private class_3218 world;
	/**
	 * Null until a test starts a client; tick and the HUD and sound helpers rely on that.
	 */
	private class_310 client;

	@BeforeEach
	void start() {
		server = Host.startServer();
		// The player is the first entry of the server's player list, and world is the world that
		// player stands in.
		player = server.method_3760().method_14571().get(0);
		world = player.method_51469();
		// Stone at y = -1 from -16 to 16 on both axes, 33 by 33 blocks, so fluids and falls have
		// ground to rest on.
		floor(16);
	}

	private void floor(int r) {
		for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) world.method_8501(new class_2338(x, -1, z), class_2246.field_10340.method_9564());
	}

	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
			// The server ticks before the client each round, so the client sees that tick's server
			// state.
			if (client != null) client.tick();
		}
	}

	/** The texts the client's HUD draws in a frame. */
	private List<String> hud() {
		// Rendering a frame refreshes lastFrame; only its text draws are kept.
		client.render(0);
		return client.field_1773.lastFrame.draws.stream().filter(d -> d instanceof class_327.Text).map(d -> ((class_327.Text) d).text()).toList();
	}

	/**
	 * Float division then an int cast truncates, so a meter at half of CRABS_MAX_METER gives "50%"
	 * and any fraction below 1% gives "0%".
	 */
	private static String percent(int meter) { return (int) ((float) meter / Grippers.CRABS_MAX_METER * 100) + "%"; }

	/**
	 * The last meter payload sent to this player; getLast throws if none was sent.
	 */
	private int lastMeterSent() { return sent(CrabsPayloads.CrabsMeterPayload.class).getLast().meter(); }

	/**
	 * Counts played sounds by identity against the given event.
	 */
	private long played(class_3414 sound) { return client.method_1483().played.stream().filter(s -> s.sound() == sound).count(); }

	/** Blood sources filling x, z in -2..2 and y in 0..depth-1, walled in by stone. */
	private void pool(int depth) {
		// x and z run -3..3; the ring where |x| or |z| is 3 is stone, leaving a 5 by 5 blood core,
		// and depth 1 fills only y = 0.
		for (int x = -3; x <= 3; x++) for (int y = 0; y < depth; y++) for (int z = -3; z <= 3; z++)
			world.method_8501(new class_2338(x, y, z), (Math.abs(x) == 3 || Math.abs(z) == 3 ? class_2246.field_10340 : ModBlocks.BLOOD_FLUID_BLOCK).method_9564());
	}

	/**
	 * Null while the player has no crabs entry.
	 */
	private Integer meter() { return Grippers.crabsStates.get(player.method_5667()); }

	private <T extends class_8710> List<T> sent(Class<T> type) {
		return ServerPlayNetworking.SENT.stream().filter(s -> s.player() == player && type.isInstance(s.payload())).map(s -> type.cast(s.payload())).toList();
	}

	/**
	 * Only y = 0 is checked, the layer where the pools and spread blood lie.
	 */
	private boolean bloodAt(int x, int z) { return world.method_8316(new class_2338(x, 0, z)).method_15767(BLOOD); }

	@Test
	void bloodBucketPlacesASourceThatFlowsAndAnEmptyBucketTakesItBack() {
		player.method_5808(0.5, 0, 0.5, 0, 90); // looking straight down
		player.method_6122(class_1268.field_5808, new class_1799(ModItems.BLOOD_BUCKET));
		// Using the bucket leaves field_8550 in hand and a still source at 0, 0, 0.
		player.field_13974.interactItem(player, world, player.method_6047(), class_1268.field_5808);
		assertSame(class_1802.field_8550, player.method_6047().method_7909());
		assertTrue(world.method_8316(new class_2338(0, 0, 0)).isStill(), "a blood source at the player's feet");

		tick(60);
		// Level drops by one a block: at k = 3 the fluid is level 5 and the block's level property
		// reads 3.
		for (int k = 1; k <= 7; k++) {
			class_3610 f = world.method_8316(new class_2338(k, 0, 0));
			assertSame(ModFluids.FLOWING_BLOOD, f.getFluid(), "flowing blood " + k + " blocks out");
			assertEquals(8 - k, f.getLevel());
			assertEquals(k, world.method_8320(new class_2338(k, 0, 0)).method_11654(class_2404.field_11278), "the block tracks the level");
		}
		assertFalse(bloodAt(8, 0), "blood loses a level a block, so it stops after 7");
		// By steps along x and z, 0, -7 and 3, 4 are both 7 away and reach level 1, while 4, 4 is
		// 8 away, past the edge.
		assertTrue(bloodAt(0, -7) && bloodAt(3, 4) && !bloodAt(4, 4));

		// The same use with the now empty bucket takes the source back and refills it.
		player.field_13974.interactItem(player, world, player.method_6047(), class_1268.field_5808);
		assertSame(ModItems.BLOOD_BUCKET, player.method_6047().method_7909());
		assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == ModSounds.BLOOD_BUCKET_FILL));
		tick(60);
		for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) assertFalse(bloodAt(x, z), "without its source the blood drains away");
	}

	@Test
	void bloodDampsMotionSinksAndJumpingLifts() {
		pool(3);
		player.method_5808(0.5, 1, 0.5, 0, 0);
		player.method_18800(0.5, 0, 0);
		tick(1);
		// The 0.5 motion moves the player first, 0.5 to 1.0, before blood damps it.
		assertEquals(1.0, player.method_23317(), 1e-9);
		// 0.5 times 0.4 is 0.2.
		assertEquals(0.2, player.method_18798().field_1352, 1e-9, "blood keeps 0.4 of the motion a tick (water keeps 0.8)");
		assertEquals(-0.02, player.method_18798().field_1351, 1e-9, "and sinks");

		player.setJumping(true);
		tick(1);
		// 0.2 times 0.4 is 0.08.
		assertEquals(0.08, player.method_18798().field_1352, 1e-9);
		// The previous -0.02 damped by 0.4 is -0.008, then -0.02 of sinking and 0.04 of lift,
		// giving 0.012.
		assertEquals(-0.008 - 0.02 + 0.04, player.method_18798().field_1351, 1e-9, "jumping swims upward");
	}

	@Test
	void fallingIntoBloodDoesNoDamage() {
		pool(1);
		// x = 8.5 lies outside the pool's stone wall at 3, so this fall ends on bare stone.
		player.method_5808(8.5, 20, 0.5, 0, 0);
		tick(60);
		assertTrue(player.method_24828());
		assertTrue(player.method_6032() < 20, "a fall onto stone hurts");

		// Healed back to 20 so the second landing's damage is measured from full.
		player.method_6033(20);
		player.method_5808(0.5, 20, 0.5, 0, 0);
		tick(60);
		assertTrue(player.method_24828() && bloodAt(0, 0));
		assertEquals(20, player.method_6032(), "landing in blood does not");
	}

	@Test
	void eyesInBloodLoseThreeAirATickThenDrown() {
		pool(3);
		player.method_5808(0.5, 0, 0.5, 0, 0);
		tick(50);
		// Starting from 300 air, 3 a tick for 50 ticks leaves 150, and 50 more ticks leave exactly
		// 0.
		assertEquals(150, player.method_5669());
		tick(50);
		assertEquals(0, player.method_5669());
		tick(18);
		assertEquals(20, player.method_6032());
		tick(1);
		assertEquals(18, player.method_6032(), "2 damage after 20 ticks without air");
	}

	@Test
	void clientBloodEffectsFollowTheFeetAndTheCamera() {
		client = Host.startClient(server);
		class_2960 overlay = class_2960.method_60656("textures/misc/underwater.png");
		pool(1);
		// Outside the pool, to take baselines for fog, particles and overlay draws.
		player.method_5808(8.5, 0, 0.5, 0, 0);
		tick(12);
		// Draws counted from here on belong to this test's frames.
		int drawn = class_286.DRAWN.size();
		client.render(0);
		assertNotEquals(3.5f, RenderSystem.fogEnd);
		int particles = client.field_1687.clientParticles.size();

		// With a depth 1 pool only y = 0 holds blood, so the feet are in it and the eyes above it.
		player.method_5808(0.5, 0, 0.5, 0, 0); // feet in blood, eyes out
		tick(2);
		assertEquals(1, played(ModSounds.BLOOD_ENTER), "entering blood splashes once");
		assertTrue(played(ModSounds.BLOOD_SWIM) > 0 && client.field_1687.clientParticles.size() > particles, "swim sound and blood particles");
		client.render(0);
		assertNotEquals(3.5f, RenderSystem.fogEnd, "no blood fog while the camera is out of blood");
		assertTrue(client.method_1483().playing().stream().noneMatch(s -> s instanceof BloodAmbientSound));

		// Raising the pool to depth 3 puts blood at the player's head without moving the player.
		pool(3);
		tick(1);
		assertTrue(client.method_1483().playing().stream().anyMatch(s -> s instanceof BloodAmbientSound && s.repeats()), "the ambient loop plays with the head in blood");
		tick(1); // the loop takes its place on its first tick
		client.render(0);
		class_243 camera = client.field_1773.method_19418().pos();
		class_1102 loop = (class_1102) client.method_1483().playing().stream().filter(s -> s instanceof BloodAmbientSound).findFirst().orElseThrow();
		// A squared distance under 0.25 keeps the loop within half a block of the camera.
		assertTrue(loop.heardAt(camera).method_1025(camera) < 0.25, "the loop is heard at the head: " + loop.heardAt(camera));
		assertEquals(3.5f, RenderSystem.fogEnd, "dense blood fog");
		assertEquals(0.3f, RenderSystem.fogColor[0]);
		List<class_286.Draw> red = class_286.DRAWN.subList(drawn, class_286.DRAWN.size()).stream().filter(d -> overlay.equals(d.texture())).toList();
		assertEquals(1, red.size(), "the overlay is drawn once, when the camera is in blood");
		assertTrue(red.get(0).color()[0] >= 0.55f && red.get(0).color()[1] < 0.1f && red.get(0).color()[3] == 0.8f, "in red");

		// Leaving blood; 25 ticks give the loop time to fade and stop.
		player.method_5808(8.5, 0, 0.5, 0, 0);
		tick(25);
		client.render(0);
		assertNotEquals(3.5f, RenderSystem.fogEnd);
		// The overlay count is unchanged, so no red overlay was drawn after the camera left blood.
		assertEquals(red.size(), class_286.DRAWN.subList(drawn, class_286.DRAWN.size()).stream().filter(d -> overlay.equals(d.texture())).count());
		assertTrue(client.method_1483().playing().stream().noneMatch(s -> s instanceof BloodAmbientSound), "the loop fades out");
		assertEquals(1, played(ModSounds.BLOOD_ENTER));
	}

	@Test
	void theBloodOceanTrackPlaysAfterThirtySecondsInBloodInTheToeDimensionAndThePoolMurmurs() {
		client = Host.startClient(server);
		tick(1); // out of blood and outside the Toe world: resets what an earlier test's client may have left
		// Later floor, pool and fluid helpers act on the Toe dimension from here on.
		world = server.method_3847(ModDimensions.TOE_DIMENSION_KEY);
		// Toe Walkers spawn 16 to 48 blocks from the player along each axis, on solid ground only: a floor of
		// ±8 leaves them none, so none comes to knock the player out of the pool.
		floor(8);
		pool(1);
		for (int z = -2; z <= 2; z++) { // a deeper trench under the pool's x = 2 row
			world.method_8501(new class_2338(2, -2, z), class_2246.field_10340.method_9564());
			world.method_8501(new class_2338(2, -1, z), ModBlocks.BLOOD_FLUID_BLOCK.method_9564());
		}
		// Moves the player into the Toe world at the pool's centre.
		player.method_14251(world, 0.5, 0, 0.5, 0, 0);
		tick(595);
		assertEquals(0, played(ModSounds.BLOOD_OCEAN_AMBIENT));
		// 595 then 10 more ticks bracket 600 ticks, thirty seconds at twenty ticks a second.
		tick(10);
		assertEquals(1, played(ModSounds.BLOOD_OCEAN_AMBIENT));
		List<Double> flows = client.field_1687.sounds.stream().filter(x -> x.sound() == ModSounds.BLOOD_FLOW).map(class_1937.Sound::y).toList();
		// The pool's top blocks at y = 0 centre at 0.5; the trench blood at y = -1 would sound at
		// -0.5.
		assertTrue(!flows.isEmpty() && flows.stream().allMatch(y -> y == 0.5), "the pool's surface murmurs, the covered blood below it does not");
	}

	@Test
	void aLongSwimInBloodGivesCrabsWhoseMeterReachesTheHudItchesDownWithISpawnsCrabsAndToeCheeseCures() {
		client = Host.startClient(server);
		pool(1);
		player.method_5808(0.5, 0, 0.5, 0, 0);
		int ticks = 0;
		// Capped at 1000 ticks so a failure ends the test instead of looping.
		while (meter() == null && ticks < 1000) { tick(1); ticks++; }
		assertTrue(ticks > 100 && meter() != null, "caught after more than 100 ticks in blood, took " + ticks);
		assertEquals(1, sent(CrabsPayloads.CrabsStartPayload.class).size());
		assertTrue(hud().stream().anyMatch(t -> t.contains("PRESS [I] TO ITCH")));

		player.method_5808(8.5, 0, 0.5, 0, 0);
		tick(239);
		assertEquals(240, meter(), "one a tick");
		// Growth is one a tick and a payload goes out every 10 ticks, so on a tick count ending in
		// 7 the last sent value is 7 below the meter.
		assertEquals(meter() - server.method_3780() % 10, lastMeterSent(), "sent every 10 ticks");
		assertTrue(hud().contains(percent(lastMeterSent())));

		GLFW.press(GLFW.GLFW_KEY_I);
		try {
			tick(2);
		} finally {
			GLFW.release(GLFW.GLFW_KEY_I);
		}
		// 240, plus 2 ticks of growth, less 80 leaves 162.
		assertEquals(240 + 2 - 80, meter(), "the I key's itch takes 80 off");
		assertEquals(1, played(ModSounds.PLAYER_ITCH));
		assertTrue(hud().contains(percent(lastMeterSent())));

		// One below the maximum, so the next tick fills the meter, which resets to 0 and releases
		// crabs.
		Grippers.crabsStates.put(player.method_5667(), Grippers.CRABS_MAX_METER - 1);
		tick(1);
		assertEquals(0, meter());
		assertTrue(hud().contains("0%"));
		// Crabs within the player's box grown by 3 blocks on each side.
		List<CrabEntity> crabs = world.method_8390(CrabEntity.class, player.method_5829().method_1014(3), c -> true);
		assertEquals(7, crabs.size());
		for (int i = 0; i < 100 && player.getStatusEffects().isEmpty(); i++) tick(1);
		assertTrue(player.method_6032() < 20 && player.getStatusEffects().stream().anyMatch(e -> e.getEffectType() == class_1294.field_5909), "the crabs hunt and bite");

		player.method_6122(class_1268.field_5808, new class_1799(ModItems.TOE_CHEESE));
		player.field_13974.interactItem(player, world, player.method_6047(), class_1268.field_5808);
		// Ticks for the eating to finish before the cure is checked.
		tick(32);
		assertNull(meter());
		assertEquals(1, sent(CrabsPayloads.CrabsCuredPayload.class).size());
		assertSame(class_1802.field_8550, player.method_6047().method_7909(), "eating leaves the bucket");
		assertTrue(hud().stream().noneMatch(t -> t.contains("CRABS")), "the HUD clears");
	}

	@Test
	void itchClampsAtZeroAndASecondInfectionKeepsTheMeter() {
		Grippers.giveCrabs(player);
		tick(50);
		Grippers.giveCrabs(player);
		// The second infection leaves the 50 gathered ticks and sends no new start payload.
		assertEquals(50, meter());
		assertEquals(1, sent(CrabsPayloads.CrabsStartPayload.class).size());

		ServerPlayNetworking.receive(player, new CrabsPayloads.CrabsItchPayload());
		// 50 minus 80 would be negative; the sent 0 and a meter of 1 after one tick show it was
		// held at 0.
		tick(1);
		assertTrue(sent(CrabsPayloads.CrabsMeterPayload.class).contains(new CrabsPayloads.CrabsMeterPayload(0)), "not below 0");
		assertEquals(1, meter());
	}

	@Test
	void anOfflinePlayersMeterIsDropped() {
		Grippers.giveCrabs(player);
		tick(5);
		server.method_3760().disconnect(player);
		tick(1);
		assertNull(meter());
		// The player is gone, so the meter is dropped without a cured payload.
		assertTrue(sent(CrabsPayloads.CrabsCuredPayload.class).isEmpty());
	}

	@Test
	void fullToeArmourKeepsCrabsOff() {
		player.method_5673(class_1304.field_6169, new class_1799(ModToeArmorItems.TOE_HELMET));
		player.method_5673(class_1304.field_6174, new class_1799(ModToeArmorItems.TOE_CHESTPLATE));
		player.method_5673(class_1304.field_6172, new class_1799(ModToeArmorItems.TOE_LEGGINGS));
		player.method_5673(class_1304.field_6166, new class_1799(ModToeArmorItems.TOE_BOOTS));
		pool(1);
		player.method_5808(0.5, 0, 0.5, 0, 0);
		// 600 ticks in blood, far past the just over 100 that infected an unarmoured player.
		tick(600);
		assertNull(meter());
	}
}
