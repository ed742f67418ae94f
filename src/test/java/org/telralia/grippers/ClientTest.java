/*
 * Tests the mod's client side against an in-process host. Before each test, join starts a fresh
 * server and client and places the client's player, and the helpers all work through those fields.
 * Rendering tests spawn entities, render a frame and read the vertices recorded per render layer,
 * checking counts that are positive multiples of four, or eight per OBJ triangle. Other tests
 * cover the entrypoint's registrations and network receivers, the blood fluid's rendering, the OBJ
 * loader's triangulation and material grouping, and the choice of boss music.
 */
package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_3414;
import net.minecraft.class_3611;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.entity.BossStage;
import org.telralia.grippers.entity.DesmondGunEntity;
import org.telralia.grippers.entity.GripperEntity;
import org.telralia.grippers.entity.ModEntities;
import org.telralia.grippers.fluid.ModFluids;
import org.telralia.grippers.item.ModGnomeItems;
import org.telralia.grippers.item.ModToeArmorItems;
import org.telralia.grippers.network.CrabsPayloads;
import org.telralia.grippers.network.CutscenePayloads;
import org.telralia.grippers.network.GrabPayloads;
import org.telralia.grippers.network.MusicPayloads;
import org.telralia.grippers.render.MultiMaterialObjLoader;
import org.telralia.grippers.render.MultiMaterialObjModel;
import org.telralia.grippers.render.ObjLoader;
import org.telralia.grippers.sound.ModSounds;

/** Jobs 2, 23 and 24: the client entrypoint's setup, each renderer drawing its entity in a frame, and the boss music. */
class ClientTest {
	/**
	 * The glow layer several assertions look up. Map lookups by layer only match if the renderers'
	 * layer is equal to this one.
	 */
	private static final class_1921 WHITE_GLOW = class_1921.method_42600(class_2960.method_60656("textures/misc/white.png"));
	private MinecraftServer server;
	private class_310 client;
	private class_3218 world;

	/**
	 * Runs before every test, so each test gets its own server, client and world and starts from
	 * the same player position.
	 */
	@BeforeEach
	void join() {
		server = Host.startServer();
		// The client is started against the server just started, so the server has to come first.
		client = Host.startClient(server);
		world = server.method_3847(class_1937.field_25179);
		client.serverPlayer().method_5808(0, 64, 0, 0, 0); // looking along +z
		// A client tick so the client sees the new position before anything is rendered.
		client.tick();
	}

	/**
	 * Places the entity on the player's column at distance z, turned half a turn from the player's
	 * heading, so with z > 0 it stands in view and faces the player.
	 */
	private <E extends class_1297> E spawn(class_1299<E> type, double z) {
		E e = type.method_5883(world);
		e.method_5808(0, 64, z, 180, 0);
		world.method_8649(e);
		return e;
	}

	/** One frame: the vertices drawn per render layer. */
	private Map<class_1921, Integer> frame() {
		// The entity buffers hold only the latest frame, so they are read right after this render.
		client.render(0);
		Map<class_1921, Integer> drawn = new HashMap<>();
		// A layer nothing drew into has no entry, so a lookup for it gives null rather than 0.
		client.field_1769.entityBuffers.buffers.forEach((layer, buffer) -> drawn.put(layer, buffer.vertices.size()));
		return drawn;
	}

	private static class_1921 cutout(String texture) {
		// For example, "entity/gripper" gives the cutout layer of
		// grippers:textures/entity/gripper.png.
		return class_1921.method_23578(class_2960.method_60655("grippers", "textures/" + texture + ".png"));
	}

	private static void assertQuads(Integer vertices, String what) {
		// Fails on null (layer not drawn), on zero vertices and on any count that is not a
		// multiple of four.
		assertTrue(vertices != null && vertices > 0 && vertices % 4 == 0, what + " draws quads: " + vertices);
	}

	/**
	 * Each OBJ triangle is drawn in both windings, each a quad repeating its last corner: eight vertices in the layer of its
	 * material's texture, which the layer draws as quads of one triangle each.
	 */
	private static void assertObj(class_4597.Recorder frame, String texture, List<?> triangles) {
		assertFalse(triangles.isEmpty(), texture);
		// The integer product is taken before the division: a list of 30 vertices (10 triangles)
		// expects 8 * 30 / 3 = 80 vertices in the layer.
		assertEquals(8 * triangles.size() / 3, frame.vertexCount(cutout(texture)), texture);
		// A quad with four distinct corner positions would span two triangles; a quad repeating
		// one corner has at most three.
		for (List<class_4588.Vertex> quad : frame.buffers.get(cutout(texture)).quads())
			assertTrue(quad.stream().map(v -> List.of(v.x, v.y, v.z)).distinct().count() <= 3, texture + ": a quad joins corners of two triangles");
	}

	@Test
	void clientEntrypointRegistersRenderersReceiversHudAndBloodFluid() {
		// Collects every registered entity type whose id is in the mod's namespace.
		List<class_1299<?>> types = class_7923.field_41177.ids().stream().filter(id -> id.namespace().equals(Grippers.MOD_ID))
				.<class_1299<?>>map(class_7923.field_41177::method_10223).toList();
		// Pins the type count, so adding a type fails here until the count is raised and a
		// renderer exists for it.
		assertEquals(14, types.size());
		assertTrue(client.field_1769.renderers().keySet().containsAll(types), "a renderer for each of the mod's entity types");

		class_3222 player = client.serverPlayer();
		// The crabs bar's state lives in statics, which an earlier test's client may have left on: the baseline
		// is taken after a tick without crabs.
		ClientPlayNetworking.deliver(player, new CrabsPayloads.CrabsCuredPayload());
		client.tick();
		client.render(0);
		// The baseline: the number of HUD draws in a frame without the crabs bar.
		int hud = client.field_1773.lastFrame.draws.size();
		ClientPlayNetworking.deliver(player, new CrabsPayloads.CrabsStartPayload());
		client.tick();
		client.render(0);
		assertTrue(client.field_1773.lastFrame.draws.size() > hud, "the HUD callback draws the crabs bar");
		ClientPlayNetworking.deliver(player, new CrabsPayloads.CrabsCuredPayload());
		client.tick();
		client.render(0);
		// Curing must return the HUD to exactly the baseline, so the bar leaves no draws behind.
		assertEquals(hud, client.field_1773.lastFrame.draws.size());
		// deliver returns true only when a client receiver handles the payload, so each of these
		// payload kinds needs one.
		for (class_8710 payload : List.of(new CrabsPayloads.CrabsMeterPayload(5), new CutscenePayloads.CutsceneStartPayload(),
				new GrabPayloads.GrabStartPayload(1, GLFW.GLFW_KEY_I), new GrabPayloads.GrabReleasePayload(), new MusicPayloads.DesmondDeathMusicPayload()))
			assertTrue(ClientPlayNetworking.deliver(player, payload), "a client receiver for " + payload);

		// Still and flowing blood must share the tint, still texture and fluid layer.
		for (class_3611 blood : List.of(ModFluids.STILL_BLOOD, ModFluids.FLOWING_BLOOD)) {
			assertEquals(0x8B0000, FluidRenderHandlerRegistry.INSTANCE.get(blood).tint());
			assertEquals(class_2960.method_60655("grippers", "block/blood_still"), FluidRenderHandlerRegistry.INSTANCE.get(blood).stillTexture());
			assertEquals(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.getFluidLayer(blood));
		}
	}

	@Test
	void eachRendererDrawsItsEntityInAFrame() throws ReflectiveOperationException {
		// Each type's recorded buffers, kept so the checks below can read any type's frame after
		// the loop.
		Map<class_1299<?>, class_4597.Recorder> frames = new HashMap<>();
		for (class_1299<?> type : client.field_1769.renderers().keySet()) {
			class_1297 e = spawn(type, 8);
			frame();
			frames.put(type, client.field_1769.entityBuffers);
			// Exactly one entity in view: the one just spawned, removed again below before the
			// next type is spawned.
			assertEquals(1, client.field_1769.entitiesDrawn, type + " in view");
			e.method_31472();
		}
		class_3300 resources = client.resourceManager();
		// Models are loaded from the same resources the client uses, so the expected vertex counts
		// come from the files themselves.
		MultiMaterialObjModel bigfoot = MultiMaterialObjLoader.load(resources, "geo/bigfoot.obj"), desmond = MultiMaterialObjLoader.load(resources, "geo/desmond.obj");
		// The Gripper has one texture, so its model comes from the single-material loader's
		// triangle list.
		assertObj(frames.get(ModEntities.GRIPPER), "entity/gripper", ObjLoader.load(resources).triangles);
		assertObj(frames.get(ModEntities.BIGFOOT), "entity/bigfoot_body", bigfoot.materialGroups.get("Bigfoot_Body_Inst_HQ.001"));
		assertObj(frames.get(ModEntities.BIGFOOT), "entity/bigfoot_fur", bigfoot.materialGroups.get("HairShader_Bigfoot_Hair_Inst"));
		assertObj(frames.get(ModEntities.DESMOND), "entity/desmond_body", desmond.materialGroups.get("Material.001"));
		assertObj(frames.get(ModEntities.DESMOND), "entity/desmond_gun", desmond.materialGroups.get("Material.002"));
		assertObj(frames.get(ModEntities.DESMOND_GUN), "entity/gun", MultiMaterialObjLoader.load(resources, "geo/gun.obj").materialGroups.get("Material.002"));
		// GeckoLib: the geo model loads and its cubes are drawn in the texture's layer.
		Map.of(ModEntities.BIG_BLACK_TOE, "bbt", ModEntities.TOE_WALKER, "toewalker", ModEntities.TOE_COW, "toe_animals/cow", ModEntities.TOE_PIG, "toe_animals/pig",
				ModEntities.TOE_SHEEP, "toe_animals/sheep", ModEntities.TOE_CHICKEN, "toe_animals/chicken", ModEntities.TOE_WOLF, "toe_animals/wolf")
				.forEach((type, texture) -> assertQuads(frames.get(type).vertexCount(cutout("entity/" + texture)), texture));
		assertQuads(frames.get(ModEntities.GUN_BULLET).vertexCount(WHITE_GLOW), "the bullet");
		assertQuads(frames.get(ModEntities.DESMOND_TNT).vertexCount(WHITE_GLOW), "the TNT");
		// The crab uses a different layer built from the white texture, so it is looked up
		// separately from WHITE_GLOW.
		assertQuads(frames.get(ModEntities.CRAB).vertexCount(class_1921.method_23572(class_2960.method_60656("textures/misc/white.png"))), "the crab");
		assertQuads(frames.get(ModEntities.GRIPPER).vertexCount(WHITE_GLOW), "the Gripper's spawn beam");

		// Out of its descent the Gripper opens with lasers at a target in reach; then its meteor attack (as the server syncs it).
		GripperEntity gripper = spawn(ModEntities.GRIPPER, 12);
		// Twelve blocks ahead is within laser reach, and one server tick is enough for it to pick
		// the laser.
		gripper.setBossStage(BossStage.STAGE_1);
		server.tick();
		assertEquals(GripperEntity.ATTACK_LASER, gripper.getAttackType());
		assertQuads(frame().get(WHITE_GLOW), "the laser beams");
		// Writes the attack type and tick straight into the entity's synced data, reached by
		// reflection, to stand in for what the server would send.
		Field tracker = class_1297.class.getDeclaredField("field_6011");
		tracker.setAccessible(true);
		for (String key : List.of("ATTACK_TYPE", "ATTACK_TICK")) {
			Field data = GripperEntity.class.getDeclaredField(key);
			data.setAccessible(true);
			@SuppressWarnings("unchecked") class_2940<Integer> id = (class_2940<Integer>) data.get(null);
			((class_2945) tracker.get(gripper)).method_12778(id, key.equals("ATTACK_TYPE") ? GripperEntity.ATTACK_METEOR : 60);
		}
		assertQuads(frame().get(WHITE_GLOW), "the meteors");
		// Removed so the Gripper does not show up in the armour frame.
		gripper.method_31472();

		// Another player's worn armour: the armour layer draws the GeckoLib pieces.
		class_3222 other = new class_3222(server, world, "Other");
		// Connected as another player so it is rendered as one, eight blocks ahead in view.
		server.method_3760().connect(other);
		other.method_5808(0, 64, 8, 180, 0);
		other.method_5673(class_1304.field_6169, new class_1799(ModGnomeItems.GNOME_WHITE));
		other.method_5673(class_1304.field_6174, new class_1799(ModToeArmorItems.TOE_CHESTPLATE));
		other.method_5673(class_1304.field_6166, new class_1799(ModToeArmorItems.TOE_BOOTS));
		Map<class_1921, Integer> armour = frame();
		// The helmet and the toe armour each have their own texture, so each is looked up in its
		// own layer.
		assertQuads(armour.get(cutout("item/armor/gnome_white")), "the gnome helmet");
		assertQuads(armour.get(cutout("item/armor/toe_armor")), "the toe armour");
	}

	/** The Gripper model's shape in a frame: each vertex's offset from the first, so where the entity stands drops out. */
	private List<Float> gripperShape(float tickDelta) {
		// The tickDelta sets how far into the current tick this frame is drawn.
		client.render(tickDelta);
		List<class_4588.Vertex> vertices = client.field_1769.entityBuffers.buffers.get(cutout("entity/gripper")).vertices;
		class_4588.Vertex o = vertices.get(0);
		// Flattened x, y, z offsets: a vertex at (10, 65, 3) with the first at (9, 64, 3) gives 1,
		// 1, 0. The entity's position cancels out, leaving only the pose.
		return vertices.stream().flatMap(v -> java.util.stream.Stream.of(v.x - o.x, v.y - o.y, v.z - o.z)).toList();
	}

	@Test
	void aWalkingGrippersStrideGoesOnThroughTheFramesOfATick() {
		// No player within 64 blocks: it walks to the island's centre.
		client.serverPlayer().method_5808(0, 64, -100, 0, 0);
		client.tick();
		GripperEntity gripper = spawn(ModEntities.GRIPPER, 40);
		gripper.setBossStage(BossStage.STAGE_1);
		server.tick();
		gripperShape(0.5f);
		// A second server tick moves it, and the client tick brings the move across before z is
		// checked.
		server.tick();
		client.tick();
		assertTrue(gripper.method_23321() < 40, "walking");
		gripperShape(0.3f);
		List<Float> early = gripperShape(0.6f), late = gripperShape(0.9f);
		float change = 0;
		// The largest change over all coordinates between two frames of one tick. It stays 0 if
		// the pose only changes on ticks.
		for (int i = 0; i < early.size(); i++) change = Math.max(change, Math.abs(early.get(i) - late.get(i)));
		assertTrue(change > 0.01f, "a later frame of the same tick poses the stride further on: " + change);
	}

	@Test
	void bulletAndGunGlowsFaceTheCameraSeenFromTheSide() throws ReflectiveOperationException {
		// Seen from the side, a glow quad that is fixed to the entity would be edge-on and fail
		// the depth check below.
		client.serverPlayer().method_5808(0, 64, 0, -90, 0); // looking along +x
		client.tick();
		spawn(ModEntities.GUN_BULLET, 0).method_5808(8, 65, -1, 0, 0);
		DesmondGunEntity gun = spawn(ModEntities.DESMOND_GUN, 0);
		gun.method_5808(8, 64, 2, 0, 0);
		// Charging (past its 60 warmup ticks) and firing: the barrel glow and the muzzle flash.
		Field age = DesmondGunEntity.class.getDeclaredField("age"), firing = DesmondGunEntity.class.getDeclaredField("FIRING"), tracker = class_1297.class.getDeclaredField("field_6011");
		for (Field f : List.of(age, firing, tracker)) f.setAccessible(true);
		// Set past the warmup, so the gun renders its charging glow.
		age.setInt(gun, 70);
		@SuppressWarnings("unchecked") class_2940<Boolean> id = (class_2940<Boolean>) firing.get(null);
		((class_2945) tracker.get(gun)).method_12778(id, true);
		frame();
		List<List<class_4588.Vertex>> quads = client.field_1769.entityBuffers.buffers.get(WHITE_GLOW).quads();
		// The count pins every glow part: a missing or extra layer changes it.
		assertEquals(10, quads.size(), "the bullet's three layers and two flare bars, the gun's two glow and three flash layers");
		// The frame's vertices are in view space: a quad facing the camera has its four corners at one depth.
		for (List<class_4588.Vertex> quad : quads)
			assertTrue(quad.stream().allMatch(v -> Math.abs(v.z - quad.get(0).z) < 1e-4f), "a glow seen edge-on: " + quad.stream().map(v -> v.z).toList());
	}

	@Test
	void objLoaderSplitsPolygonsAndGroupsByMaterial() {
		MultiMaterialObjModel model = MultiMaterialObjLoader.load(client.resourceManager(), "geo/loader_test.obj");
		// The expected order relies on the groups map iterating in a fixed order.
		assertEquals(List.of("A", "B"), List.copyOf(model.materialGroups.keySet()));
		// Fan triangulation from the first corner: a pentagon with corners 1 to 5 gives (1,2,3),
		// (1,3,4), (1,4,5), with the later A triangle appended after them.
		assertEquals(List.of(1f, 2f, 3f, 1f, 3f, 4f, 1f, 4f, 5f, 3f, 4f, 5f), model.materialGroups.get("A").stream().map(MultiMaterialObjModel.Vertex::x).toList(),
				"the pentagon is a fan of three triangles, then the later A triangle");
		assertEquals(new MultiMaterialObjModel.Vertex(2, 0, 0, 0.5f, 1, 0, 0, 1), model.materialGroups.get("B").get(1));
		MultiMaterialObjModel missing = MultiMaterialObjLoader.load(client.resourceManager(), "geo/missing.obj");
		// A file that is not there gives an empty model, not null or an exception.
		assertTrue(missing != null && missing.isEmpty());
	}

	private List<class_3414> music() {
		// The sounds the client is playing now. The tests compare the whole list, so exactly one
		// track has to be playing.
		return client.method_1483().playing().stream().map(s -> s.sound()).toList();
	}

	@Test
	void bossMusicPlaysTheNearestBossStageTrack() {
		GripperEntity gripper = spawn(ModEntities.GRIPPER, 20);
		// Twenty blocks ahead against forty behind, so the Gripper is the nearer boss.
		var bbt = spawn(ModEntities.BIG_BLACK_TOE, -40);
		client.tick();
		assertEquals(List.of(ModSounds.BOSS_MUSIC_STAGE_1), music(), "a spawning Gripper opens with the stage 1 track");
		gripper.setBossStage(BossStage.STAGE_3);
		client.tick();
		assertEquals(List.of(ModSounds.BOSS_MUSIC_STAGE_3), music());
		// The Big Black Toe is now at 10 blocks, closer than the Gripper at 20.
		bbt.method_5808(0, 64, 10, 0, 0);
		client.tick();
		assertEquals(List.of(ModSounds.BBT_MUSIC_STAGE_1), music(), "the Big Black Toe is nearer now");
		gripper.method_31472();
		// At 101 blocks it is beyond the 100-block reach, and with the Gripper removed nothing
		// plays.
		bbt.method_5808(0, 64, 101, 0, 0);
		client.tick();
		assertEquals(List.of(), music(), "no boss within 100 blocks");
	}
}
