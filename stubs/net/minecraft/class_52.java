package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

/** Stand-in for Minecraft's LootTable: pools whose rolls make the generated stacks. */
public final class class_52 {
	public final List<class_55> pools;

	private class_52(List<class_55> pools) { this.pools = pools; }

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
