package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

/** Stand-in for Fabric's BiomeModifications: keeps the added spawn entries; the host asks which apply to a biome. */
public final class BiomeModifications {
	private static final List<SpawnEntry> SPAWNS = new ArrayList<>();

	public record SpawnEntry(Predicate<class_5321<class_1959>> selector, class_1311 group, class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) { }

	public static synchronized void addSpawn(Predicate<class_5321<class_1959>> selector, class_1311 group, class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
		SPAWNS.add(new SpawnEntry(selector, group, type, weight, minGroupSize, maxGroupSize));
	}

	/** The spawn entries added for the biome. */
	public static synchronized List<SpawnEntry> spawns(class_5321<class_1959> biome) {
		return SPAWNS.stream().filter(e -> e.selector().test(biome)).toList();
	}
}
