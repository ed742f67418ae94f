package net.minecraft;

/** Stand-in for Minecraft's BiomeKeys: registry keys of the vanilla biomes the mod names. */
public class class_1972 {
	private static final class_5321<class_2378<class_1959>> BIOMES = class_5321.ofRegistry(class_2960.method_60656("worldgen/biome"));
	public static final class_5321<class_1959> field_35113 = key("old_growth_birch_forest");
	public static final class_5321<class_1959> field_35119 = key("old_growth_pine_taiga");
	public static final class_5321<class_1959> field_9475 = key("dark_forest");

	private static class_5321<class_1959> key(String path) { return of(class_2960.method_60656(path)); }

	/** Host-only: the key of any biome id (worlds name their default biome with it). */
	public static class_5321<class_1959> of(class_2960 id) { return class_5321.method_29179(BIOMES, id); }
}
