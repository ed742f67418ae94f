package net.fabricmc.loader.impl.launch;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Stand-in for starting the game with the mod: runs the entrypoints, a server and some ticks, and prints what happened. */
public final class ExampleHost {
	private ExampleHost() {}

	public static void main(String[] args) {
		System.out.println("entrypoints main: " + Host.entrypoints("main") + ", client: " + Host.entrypoints("client"));
		MinecraftServer server = Host.startServer();
		class_310 client = Host.startClient(server);
		System.out.println("data generation: " + Host.runDatagen().packs);
		Map<String, class_2378<?>> registries = new TreeMap<>(Map.of("block", class_7923.field_41175, "fluid", class_7923.field_41173,
				"item", class_7923.field_41178, "entity_type", class_7923.field_41177, "sound_event", class_7923.field_41172,
				"loot_function_type", class_7923.field_41134, "item_group", class_7923.field_44687, "armor_material", class_7923.field_48976));
		registries.forEach((name, registry) -> System.out.println("registered " + name + ": "
				+ registry.ids().stream().filter(id -> id.namespace().equals("grippers")).count() + " of the mod"));
		for (String target : new String[] {"class_1309", "class_1317", "class_1528", "class_1714", "class_1734", "class_1799", "class_2328", "class_2881", "class_758", "class_4603", "class_761", "class_1142"}) {
			System.out.println("mixin handlers in " + target + ": " + Arrays.stream(Host.gameClass(target).getDeclaredMethods())
					.map(Method::getName).filter(n -> n.startsWith("handler$") || n.contains("grippers$")).toList());
		}
		class_3218 overworld = server.method_3847(class_1937.field_25179);
		for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) overworld.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
		server.method_3760().method_14571().get(0).method_5808(0, 64, 0, 0, 0); // on the platform, facing +z (it starts at 0,0,0 over the void)
		// Server and client take turns ticking on this one thread, 40 ticks each with no wait
		// between them. In Minecraft the integrated server ticks on a thread of its own, and ticks
		// are paced at 20 per second.
		for (int i = 0; i < 40; i++) {
			server.tick();
			client.tick();
		}
		System.out.println("after " + server.method_3780() + " ticks:");
		for (class_3218 world : server.getWorlds()) {
			Map<String, Integer> counts = new TreeMap<>();
			for (class_1297 e : world.method_27909()) counts.merge(String.valueOf(class_7923.field_41177.method_10221(e.method_5864())), 1, Integer::sum);
			System.out.println("  " + world.method_27983().method_29177() + ": entities " + counts);
		}
		// One of each of the mod's entity types in front of the player, then one frame.
		int slot = 0;
		for (class_2960 id : new TreeSet<>(class_7923.field_41177.ids().stream().filter(id -> id.namespace().equals("grippers")).map(class_2960::toString).toList())
				.stream().map(class_2960::method_60654).toList()) {
			class_1297 e = class_7923.field_41177.method_10223(id).method_5883(overworld);
			e.method_5808(-9 + (slot % 7) * 3, 64, 20 + (slot++ / 7) * 6, 180, 0); // placed as spawning does (previous position too), facing the player
			overworld.method_8649(e);
		}
		client.tick();
		client.render(0f);
		System.out.println("frame: " + client.field_1769.entitiesDrawn + " entities drawn, " + client.field_1769.entityBuffers.vertexCount() + " vertices"
				+ "; HUD and screen: " + client.field_1773.lastFrame.draws.size() + " draws");
	}
}
