package net.fabricmc.fabric.api.biome.v1;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

/** Stand-in for Fabric's BiomeSelectors: predicates choosing biomes by key. */
public final class BiomeSelectors {
	@SafeVarargs
	public static Predicate<class_5321<class_1959>> includeByKey(class_5321<class_1959>... keys) { return List.of(keys)::contains; }
}
