package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for Minecraft's Heightmap: column heights read from a world's stored blocks. */
public class class_2902 {
	/** Y just above the highest block of the column that the type counts, or the bottom Y if none. */
	public static int topY(class_1937 world, class_2903 type, int x, int z) {
		for (int y = world.method_31600() - 1; y >= world.method_31607(); y--)
			if (type.counts.test(world.method_8320(new class_2338(x, y, z)))) return y + 1;
		return world.method_31607();
	}

	/** Stand-in for Heightmap.Type: which blocks a heightmap counts. */
	public enum class_2903 {
		/** WORLD_SURFACE: any non-air block. */
		field_13203(s -> !s.method_26215()),
		/** MOTION_BLOCKING: blocks that are not replaceable, or that hold a fluid. */
		field_13197(s -> !s.method_26215() && (!s.method_45474() || !s.method_26227().method_15769()));

		final Predicate<class_2680> counts;
		class_2903(Predicate<class_2680> counts) { this.counts = counts; }
	}
}
