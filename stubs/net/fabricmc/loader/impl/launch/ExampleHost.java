package net.fabricmc.loader.impl.launch;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1297;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Stand-in for starting the game with the mod: runs the entrypoints, a server and some ticks, and prints what happened. */
public final class ExampleHost {
	private ExampleHost() {}

	public static void main(String[] args) {
		System.out.println("entrypoints main: " + Host.entrypoints("main"));
		MinecraftServer server = Host.startServer();
		Map<String, class_2378<?>> registries = new TreeMap<>(Map.of("block", class_7923.field_41175, "fluid", class_7923.field_41173,
				"item", class_7923.field_41178, "entity_type", class_7923.field_41177, "sound_event", class_7923.field_41172,
				"loot_function_type", class_7923.field_41134, "item_group", class_7923.field_44687, "armor_material", class_7923.field_48976));
		registries.forEach((name, registry) -> System.out.println("registered " + name + ": "
				+ registry.ids().stream().filter(id -> id.namespace().equals("grippers")).count() + " of the mod"));
		for (String target : new String[] {"class_1309", "class_1317", "class_1528", "class_1714", "class_1734", "class_1799", "class_2328", "class_2881"}) {
			System.out.println("mixin handlers in " + target + ": " + Arrays.stream(Host.gameClass(target).getDeclaredMethods())
					.map(Method::getName).filter(n -> n.contains("grippers$")).toList());
		}
		for (int i = 0; i < 40; i++) server.tick();
		System.out.println("after " + server.method_3780() + " ticks:");
		for (class_3218 world : server.getWorlds()) {
			Map<String, Integer> counts = new TreeMap<>();
			for (class_1297 e : world.method_27909()) counts.merge(String.valueOf(class_7923.field_41177.method_10221(e.method_5864())), 1, Integer::sum);
			System.out.println("  " + world.method_27983().method_29177() + ": entities " + counts);
		}
	}
}
