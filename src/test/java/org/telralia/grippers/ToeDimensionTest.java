/*
 * Covers the flesh portal, the church in the Toe world and the arrival cutscene, using a server
 * started before each test with a portal at PORTAL and the player standing 1.5 blocks from it. use
 * clicks the top of a block, ticks advances the server alone, and both advances server then
 * client, as in single player. frame and cutsceneFrame render a client frame and read the drawn
 * text, cloud texture use and cutscene texture index. World state is checked through each world's
 * FleshPortalState, ChurchState and CutsceneState, and sent packets through
 * ServerPlayNetworking.SENT.
 */
package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_286;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3225;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.client.CutsceneScreen;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.entity.DesmondEntity;
import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.entity.ToeWalkerEntity;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.network.CutscenePayloads;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.world.ChurchState;
import org.telralia.grippers.world.CutsceneState;
import org.telralia.grippers.world.FleshPortalState;
import org.telralia.grippers.world.ModDimensions;

/** Jobs 6, 7 and 8: the flesh portal, the first arrival in the Toe dimension with its cutscene, and Desmond's church. */
class ToeDimensionTest {
	/**
	 * The far portal and the church position are both derived from this position's x and z.
	 */
	private static final class_2338 PORTAL = new class_2338(10, 64, 20);
	/**
	 * Matched ignoring case and surrounding spaces, as the revive test shows, but a prefix of it
	 * does nothing.
	 */
	private static final String PHRASE = "The sun has a forgotten soul, and it is rotting in my palms.";
	private MinecraftServer server;
	private class_3222 player;
	private class_3218 overworld, toe;

	@BeforeEach
	void start() {
		server = Host.startServer();
		player = server.method_3760().method_14571().get(0);
		overworld = server.method_3847(class_1937.field_25179);
		toe = server.method_3847(ModDimensions.TOE_DIMENSION_KEY);
		overworld.method_8501(PORTAL, ModBlocks.FLESH_PORTAL.method_9564());
		// The player stands at (10.5, 65, 18.5), 1.5 blocks short of the portal's centre along z.
		player.method_5808(10.5, 65, 18.5, 0, 0);
	}

	/** The player right-clicks the top of the block at pos. */
	private class_1269 use(class_2338 pos) {
		// The hit lands at the centre of the block's top face, so an item placed through it goes
		// to the block above pos.
		return new class_3225(player).interactBlock(player, player.method_51469(), player.method_6047(), class_1268.field_5808,
				new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos));
	}

	private void ticks(int n) { for (int i = 0; i < n; i++) server.tick(); }

	private void at(class_2338 base, double x, double y, double z) {
		player.method_5808(base.method_10263() + x, base.method_10264() + y, base.method_10260() + z, 0, 0);
	}

	/**
	 * Reads only Toe world blocks, by offset from base.
	 */
	private class_2248 block(class_2338 base, int x, int y, int z) { return toe.method_8320(base.method_10069(x, y, z)).method_26204(); }

	private long startsSent() {
		// Counts every start payload sent to this player, so the tests compare running totals.
		return ServerPlayNetworking.SENT.stream().filter(s -> s.player() == player && s.payload() instanceof CutscenePayloads.CutsceneStartPayload).count();
	}

	private List<DesmondEntity> desmonds() {
		// Finds living Desmonds in a box 20000 blocks wide and 2000 tall around the Toe world's
		// origin.
		return toe.method_18023(ModEntities.DESMOND, new class_238(-1e4, -1e3, -1e4, 1e4, 1e3, 1e4), class_1297::method_5805);
	}

	/**
	 * A set ignores the order of effects, so the comparisons do not depend on how the effects are
	 * listed.
	 */
	private Set<?> effects() { return Set.copyOf(player.getStatusEffects().stream().map(class_1293::getEffectType).toList()); }

	@Test
	void portalCarriesPlayersAndNearbyMobsToTheToeDimensionAndBackAndBreakingItForgetsIt() {
		assertEquals(class_1269.field_5812, use(PORTAL));
		assertSame(toe, player.method_51469());
		// The empty Toe world has no ground: the far portal stands on a stone platform at y 99, at the source's x/z.
		class_2338 far = new class_2338(10, 100, 20);
		assertEquals(far, FleshPortalState.get(toe).getPortalPos());
		assertSame(ModBlocks.FLESH_PORTAL, toe.method_8320(far).method_26204());
		assertSame(class_2246.field_10340, toe.method_8320(far.method_10074()).method_26204());
		// The player arrives at the centre of the block above the far portal.
		assertEquals(new class_243(10.5, 101, 20.5), player.method_19538());
		assertEquals(PORTAL, FleshPortalState.get(overworld).getPortalPos());
		// The Toe world's first chunk ticket carries the far portal position as its argument.
		assertEquals(far, toe.method_14178().tickets.get(0).argument());

		assertEquals(class_1269.field_5812, use(far));
		assertSame(overworld, player.method_51469());
		// The return trip puts the player above the overworld portal at y 65.
		assertEquals(new class_243(10.5, 65, 20.5), player.method_19538());

		// The portal looks for mobs within 1.5 blocks of it (x 8.5 to 12.5) every 10 server ticks. A creeper
		// wandering for up to 10 ticks may walk out of that first, so it is placed beside the portal on the
		// tick before a look.
		overworld.method_8501(new class_2338(11, 63, 20), class_2246.field_10340.method_9564());
		while (server.method_3780() % 10 != 9) ticks(1);
		class_1548 creeper = class_1299.field_6046.method_5883(overworld);
		creeper.method_5808(11.5, 64, 20.5, 0, 0);
		overworld.method_8649(creeper);
		ticks(1);
		assertSame(toe, creeper.method_37908());
		assertTrue(creeper.method_19538().method_1025(new class_243(10.5, 101, 20.5)) < 1, "on the far portal (it has since taken one step)");
		assertSame(overworld, player.method_51469(), "players are carried only by their own use");

		// Breaking the overworld portal clears that world's portal record.
		assertTrue(new class_3225(player).tryBreakBlock(PORTAL));
		assertFalse(FleshPortalState.get(overworld).hasPortal());
	}

	@Test
	void firstEntryPlacesTheChurchOnceFromTheSchematicWithDesmondInside() {
		use(PORTAL);
		ChurchState church = ChurchState.get(toe);
		class_2338 base = church.getChurchPos();
		// 500 along +X from the far portal; 4 below a peak 150 over the surface (none here: 64).
		assertEquals(new class_2338(510, 210, 20), base);
		// The schematic box contains offset (8, 16, 14) but not (9, 0, 0), so x offset 8 is its
		// last column inside.
		assertTrue(church.isInsideSchematic(base.method_10069(8, 16, 14)) && !church.isInsideSchematic(base.method_10069(9, 0, 0)));
		assertSame(ModBlocks.SKIN_BLOCK, block(base, 4, 0, 7), "dirt of the schematic turns to skin");
		assertSame(class_2246.field_10340, block(base, 0, 5, 7));
		assertSame(ModBlocks.FLESH_BLOCK, block(base, 4, 2, 12));
		assertSame(class_2246.field_10124, block(base, 4, 1, 7));
		assertSame(ModBlocks.SKIN_BLOCK, block(base, 4, 2, -1), "the mountain and the sealed embed layers close round the walls");
		assertSame(class_2246.field_31037, block(base, 5, 4, 5), "interior light");
		assertEquals(1, desmonds().size());
		assertTrue(church.getSchematicBox().method_1008(desmonds().get(0).method_23317(), desmonds().get(0).method_23318(), desmonds().get(0).method_23321()));

		// One church block is cleared. A later return trip must neither rebuild it nor add a
		// second Desmond.
		toe.method_8501(base.method_10069(0, 5, 7), class_2246.field_10124.method_9564());
		use(FleshPortalState.get(toe).getPortalPos());
		use(PORTAL);
		assertSame(toe, player.method_51469());
		assertSame(class_2246.field_10124, block(base, 0, 5, 7), "not placed again");
		assertEquals(1, desmonds().size());
	}

	@Test
	void insideTheChurchOnlyBlocksThePlayerPlacedBreakOnceAndWalkersArePurged() {
		use(PORTAL);
		class_2338 base = ChurchState.get(toe).getChurchPos();
		// The player stands inside the church at offset (2.5, 1, 8.5).
		at(base, 2.5, 1, 8.5);
		class_3225 hands = new class_3225(player);
		// The schematic wall at offset (0, 2, 7) does not break and stays stone.
		assertFalse(hands.tryBreakBlock(base.method_10069(0, 2, 7)), "schematic wall");
		assertSame(class_2246.field_10340, block(base, 0, 2, 7));

		player.method_6122(class_1268.field_5808, new class_1799(ModItems.FLESH_BLOCK_ITEM, 4));
		class_2338 placed = base.method_10069(2, 1, 6);
		// Clicking the top of the block below places flesh at placed, and that block can be broken
		// once. The same block set again directly by the world has no record, so it does not
		// break.
		assertEquals(class_1269.field_5812, use(placed.method_10074()));
		assertSame(ModBlocks.FLESH_BLOCK, toe.method_8320(placed).method_26204());
		assertTrue(hands.tryBreakBlock(placed));
		assertSame(class_2246.field_10124, toe.method_8320(placed).method_26204());
		toe.method_8501(placed, ModBlocks.FLESH_BLOCK.method_9564());
		assertFalse(hands.tryBreakBlock(placed), "the record of a placement allows one break");
		assertTrue(hands.tryBreakBlock(base.method_10069(-3, -2, 7)), "the mountain outside the church breaks");

		// A walker spawned inside the church must be removed within 10 ticks.
		ToeWalkerEntity walker = ModEntities.TOE_WALKER.method_5883(toe);
		walker.method_5808(base.method_10263() + 4.5, base.method_10264() + 1, base.method_10260() + 4.5, 0, 0);
		toe.method_8649(walker);
		ticks(10);
		assertTrue(walker.method_31481());
	}

	@Test
	void chatPhraseInsideTheChurchRevivesDesmondWithHealthScaledByKills() {
		use(PORTAL);
		ChurchState church = ChurchState.get(toe);
		class_2338 base = church.getChurchPos();
		at(base, 4.5, 1, 7.5);
		// The phrase said while the church's own Desmond lives adds no second one.
		server.method_3760().chat(player, PHRASE);
		assertEquals(1, desmonds().size(), "not while one lives");
		DesmondEntity first = desmonds().get(0);
		float baseMax = first.method_6063();
		first.method_31472();
		// With two kills recorded, the revived Desmond is expected to have 144 times the first
		// one's max health.
		church.incrementDesmondKills();
		church.incrementDesmondKills();

		// Offset (-2, 5, 7.5) lies outside the church, where the phrase does nothing. Back inside,
		// a partial phrase does nothing either.
		at(base, -2, 5, 7.5);
		server.method_3760().chat(player, PHRASE);
		at(base, 4.5, 1, 7.5);
		server.method_3760().chat(player, "The sun has a forgotten soul");
		assertTrue(desmonds().isEmpty(), "outside the church, or another line");

		// The phrase in upper case with spaces around it still revives. The new Desmond appears at
		// full health at offset (4.5, 1, 7.5).
		server.method_3760().chat(player, "  " + PHRASE.toUpperCase() + " ");
		DesmondEntity revived = desmonds().get(0);
		assertEquals(baseMax * 144, revived.method_6063(), 1e-3);
		assertEquals(revived.method_6063(), revived.method_6032(), 1e-3);
		assertEquals(new class_243(base.method_10263() + 4.5, base.method_10264() + 1, base.method_10260() + 7.5), revived.method_19538());
	}

	@Test
	void cutsceneStartReachesThePlayerOnlyOnceInTheToeWorld() {
		use(PORTAL);
		// Arrival gives exactly two effects, field_5906 and field_5907.
		assertEquals(Set.of(class_1294.field_5906, class_1294.field_5907), effects());
		ticks(20); // the tick it starts on, and the effects cleared by finishing: checked by the Enter test on the client
		assertEquals(1, startsSent());
		// The server accepts the finish payload, and a tick lets it take effect.
		assertTrue(ServerPlayNetworking.receive(player, new CutscenePayloads.CutsceneFinishPayload()));
		ticks(1);

		// A second entry after leaving brings no effects after 25 ticks and no second start.
		use(FleshPortalState.get(toe).getPortalPos());
		use(PORTAL);
		ticks(25);
		assertTrue(effects().isEmpty(), "a returning player gets no arrival effects");
		assertEquals(1, startsSent(), "once per player");
	}

	@Test
	void cutsceneForAPlayerWhoLeftTheToeWorldIsDropped() {
		// Leaving right after arrival, before the 20 ticks are up, means no start is ever sent.
		use(PORTAL);
		use(FleshPortalState.get(toe).getPortalPos());
		ticks(20);
		assertEquals(0, startsSent());
	}

	@Test
	void checkRouteStartsTheCutsceneForNewcomersInTheToeWorldAndCuresReturningPlayers() {
		// A check received outside the Toe world sends nothing.
		ServerPlayNetworking.receive(player, new CutscenePayloads.CutsceneCheckPayload());
		ticks(1);
		assertEquals(0, startsSent(), "ignored outside the Toe world");

		// A teleport into the Toe world skips the portal, yet a check starts the cutscene and
		// marks the player as having seen it.
		player.method_48105(toe, 0.5, 65, 0.5, Set.of(), 0, 0);
		ServerPlayNetworking.receive(player, new CutscenePayloads.CutsceneCheckPayload());
		ticks(1);
		assertEquals(1, startsSent());
		assertTrue(CutsceneState.get(toe).hasSeen(player.method_5667()));

		// After both effects are given, a later check sends no second start and removes both
		// effects.
		player.method_6092(new class_1293(class_1294.field_5919, 100, 0));
		player.method_6092(new class_1293(class_1294.field_5906, 100, 0));
		ServerPlayNetworking.receive(player, new CutscenePayloads.CutsceneCheckPayload());
		ticks(1);
		assertEquals(1, startsSent());
		assertTrue(effects().isEmpty());
	}

	// ── The client side of the arrival (single player: the server's first player is the client's) ──

	private class_310 client;
	/**
	 * Set by each call to frame, it records whether any draw made during that render used the
	 * clouds texture.
	 */
	private boolean clouds;

	/** n ticks of the server, each followed by a client tick, as in single player. */
	private void both(int n) { for (int i = 0; i < n; i++) { server.tick(); client.tick(); } }

	/** One frame: the texts drawn on the HUD and screen, and whether the world renderer drew the clouds. */
	private List<String> frame() {
		int before = class_286.DRAWN.size();
		client.render(0);
		// Only the draws added during this render are scanned, from the size that class_286.DRAWN
		// had beforehand.
		clouds = class_286.DRAWN.subList(before, class_286.DRAWN.size()).stream().anyMatch(d -> class_2960.method_60656("textures/environment/clouds.png").equals(d.texture()));
		return client.field_1773.lastFrame.draws.stream().filter(d -> d instanceof class_327.Text).map(d -> ((class_327.Text) d).text()).toList();
	}

	@Test
	void cutsceneScreenOpensOnTheClientAfterArrivalAndHoldingEnterFinishesIt() {
		client = Host.startClient(server);
		use(PORTAL);
		// The screen is still closed after 19 ticks and opens on the 20th, in line with the
		// server's start after 20 ticks.
		both(19);
		assertEquals(null, client.field_1755);
		both(1);
		assertTrue(client.field_1755 instanceof CutsceneScreen);
		assertTrue(frame().contains("Entering the Toe World..."), "no frames in config/grippers/cutscene: the fallback");
		// Enter stays held through the ticks below. The finally releases it even when an assertion
		// fails, so it cannot remain pressed.
		GLFW.press(GLFW.GLFW_KEY_ENTER);
		try {
			both(21);
			// Twenty-one ticks into the hold, the arrival effects remain. The screen closes on the
			// 40th held tick, and the effects clear one tick later.
			assertEquals(Set.of(class_1294.field_5906, class_1294.field_5907), effects(), "kept past the client's check, 41 ticks after arrival");
			both(18);
			assertTrue(client.field_1755 instanceof CutsceneScreen);
			both(1);
		} finally {
			GLFW.release(GLFW.GLFW_KEY_ENTER);
		}
		assertEquals(null, client.field_1755);
		both(1);
		assertTrue(effects().isEmpty());
	}

	/** Renders a frame; the index of the cutscene frame it shows, or -1 when it shows none (black). */
	private int cutsceneFrame() {
		client.render(0);
		return client.field_1773.lastFrame.draws.stream().filter(d -> d instanceof class_332.Texture).map(d -> ((class_332.Texture) d).id().path())
				.filter(id -> id.startsWith("dynamic/grippers_cutscene_")).mapToInt(id -> Integer.parseInt(id.split("_")[2])).findFirst().orElse(-1);
	}

	@Test
	void cutsceneFramesPlayOnAfterTheWindowIsResized() throws Exception {
		// Forty 2 by 2 images, named frame_00000 to frame_00039, are written to the folder the
		// cutscene reads.
		Path dir = Files.createDirectories(Path.of("config", "grippers", "cutscene"));
		try {
			for (int i = 0; i < 40; i++) ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", dir.resolve(String.format("frame_%05d.png", i)).toFile());
			client = Host.startClient(server);
			// The start payload goes straight to the client, without any arrival, and one client
			// tick opens the screen.
			ClientPlayNetworking.deliver(player, new CutscenePayloads.CutsceneStartPayload());
			client.tick();
			assertTrue(client.field_1755 instanceof CutsceneScreen);
			// 24 frames a second, at most one a render: past the 30 frames the buffer holds at first.
			int shown = cutsceneFrame();
			// Each render comes 45 ms after the last, which is longer than the 41.7 ms between
			// frames at 24 a second, so the index can land on exactly 32. The 200-render limit
			// ends the loop if it never does.
			for (int renders = 0; shown < 32 && renders < 200; renders++) {
				Thread.sleep(45);
				shown = cutsceneFrame();
			}
			assertEquals(32, shown);
			// After resizing, the shown index must not go back.
			client.resizeWindow(1280, 720);
			assertTrue(cutsceneFrame() >= shown, "the frames go on after the resize");
		} finally {
			// Every frame file is deleted whatever the outcome.
			try (var frames = Files.list(dir)) { for (Path f : frames.toList()) Files.delete(f); }
			// The folders made for the frames go too, unless something else is in them.
			for (Path d = dir; d != null; d = d.getParent())
				try (var left = Files.list(d)) { if (left.findAny().isPresent()) break; Files.delete(d); }
		}
	}

	@Test
	void clientCheckAfterArrivingStartsTheCutsceneForANewcomerAndTheFallbackEndsByItself() {
		client = Host.startClient(server);
		both(1); // a tick outside the Toe world resets the client's count of ticks there, which an earlier test may have left
		// Stone at (0, 64, 0) gives the teleported player ground at y 65.
		toe.method_8501(new class_2338(0, 64, 0), class_2246.field_10340.method_9564());
		player.method_48105(toe, 0.5, 65, 0.5, Set.of(), 0, 0);
		// No screen appears for 40 ticks. It appears on the 41st, after the client's check is sent
		// 40 ticks after arrival.
		both(40);
		assertEquals(null, client.field_1755);
		both(1);
		assertTrue(client.field_1755 instanceof CutsceneScreen, "the check sent 40 ticks after arrival starts it");
		// With no frames, the fallback stays open 59 more ticks and closes on the 60th, which is 3
		// s at 20 ticks a second.
		both(59);
		assertTrue(client.field_1755 instanceof CutsceneScreen);
		both(1);
		assertEquals(null, client.field_1755, "no frames: it closes by itself after 3 s, the world being ready");
	}

	@Test
	void toeWorldPlaysItsOwnMusicWithoutCloudsOrVanillaMusicWhileTheOverworldKeepsThem() {
		// The player is placed on the portal block before the client starts.
		at(PORTAL, 0.5, 1, 0.5);
		client = Host.startClient(server);
		// One hundred ticks in the overworld leave a vanilla track playing, and the frame draws
		// clouds.
		both(100);
		class_1113 vanilla = client.musicTracker().current();
		assertTrue(vanilla != null && client.method_1483().method_4877(vanilla));
		frame();
		assertTrue(clouds);

		// Every client tick in the Toe world also runs ToeShaderLock: with no shader mod loaded it does nothing.
		use(PORTAL);
		// One tick in the Toe world stops that track, and the next frame draws no clouds.
		both(1);
		assertFalse(client.method_1483().method_4877(vanilla));
		frame();
		assertFalse(clouds);
		Set<?> ambient = Set.of(ModSounds.TOE_AMBIENT_1, ModSounds.TOE_AMBIENT_2, ModSounds.TOE_AMBIENT_3, ModSounds.TOE_AMBIENT_4, ModSounds.TOE_AMBIENT_5);
		// The ambient track starts exactly 100 ticks after arrival: none is playing at 99, one is
		// playing at 100, and the music tracker then has no current track.
		both(99);
		assertTrue(client.method_1483().playing().stream().noneMatch(s -> ambient.contains(s.sound())), "after a short silence");
		both(1);
		assertEquals(null, client.musicTracker().current());
		assertEquals(1, client.method_1483().playing().stream().filter(s -> ambient.contains(s.sound())).count());

		// Returning stops the ambient at once and lets music play again, with clouds drawn.
		use(FleshPortalState.get(toe).getPortalPos());
		both(1);
		assertTrue(client.method_1483().playing().stream().noneMatch(s -> ambient.contains(s.sound())));
		assertTrue(client.method_1483().method_4877(client.musicTracker().current()));
		frame();
		assertTrue(clouds);
	}
}
