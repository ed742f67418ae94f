package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

/** Stand-in for Minecraft's LootTable: pools whose rolls make the generated stacks. */
public final class class_52 {
	public final List<class_55> pools;

	/** The vanilla chest tables the stand-in loads; their own pools are not here, so they start empty. */
	public static final List<class_2960> VANILLA_CHESTS = Stream.concat(Stream.of("abandoned_mineshaft", "simple_dungeon", "desert_pyramid"),
			Stream.of("plains_house", "desert_house", "savanna_house", "snowy_house", "taiga_house", "armorer", "butcher", "cartographer", "fisher",
					"fletcher", "mason", "shepherd", "tannery", "temple", "toolsmith", "weaponsmith").map(p -> "village/village_" + p))
			.map(p -> class_2960.method_60656("chests/" + p)).toList();

	private class_52(List<class_55> pools) { this.pools = pools; }

	/** Host-only: loads the vanilla chest tables (at server start, as the game's data load does), by key. */
	public static Map<class_5321<class_52>, class_52> loadVanillaChests() {
		Map<class_5321<class_52>, class_52> tables = new LinkedHashMap<>();
		for (class_2960 id : VANILLA_CHESTS) {
			class_5321<class_52> key = class_5321.method_29179(class_7924.LOOT_TABLE, id);
			tables.put(key, load(key, new class_53(), LootTableSource.VANILLA, new class_7225.class_7874() { }));
		}
		return tables;
	}

	/** Loading a table: Fabric's MODIFY listeners may add pools to its builder before it is built. */
	public static class_52 load(class_5321<class_52> key, class_53 builder, LootTableSource source, class_7225.class_7874 registries) {
		LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, registries);
		return builder.method_338();
	}

	public List<class_1799> generateLoot(class_47 context) {
		List<class_1799> stacks = new ArrayList<>();
		for (class_55 pool : pools) pool.generate(context, stacks);
		return stacks;
	}

	/** Stand-in for LootTable.Builder (with Fabric's pool(LootPool)). */
	public static final class class_53 {
		private final List<class_55> pools = new ArrayList<>();

		public class_53 pool(class_55 pool) { pools.add(pool); return this; }
		public class_52 method_338() { return new class_52(List.copyOf(pools)); }
	}
}
