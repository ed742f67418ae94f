package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

/** Stand-in for Fabric's FabricEntityTypeBuilder: collects a factory, spawn group, size and tracking range into an entity type. */
public class FabricEntityTypeBuilder<T extends class_1297> {
	private final class_1311 spawnGroup;
	private final class_1299.class_4049<T> factory;
	private class_4048 dimensions = class_4048.method_18385(0, 0);
	private int trackRangeChunks = 5;

	private FabricEntityTypeBuilder(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
		this.spawnGroup = spawnGroup;
		this.factory = factory;
	}

	public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
		return new FabricEntityTypeBuilder<>(spawnGroup, factory);
	}

	public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
		this.dimensions = dimensions;
		return this;
	}

	public FabricEntityTypeBuilder<T> trackRangeChunks(int range) {
		this.trackRangeChunks = range;
		return this;
	}

	/**
	 * Only these four settings reach the type. The public builder's other settings, such as fire
	 * immunity, have no method in this stub.
	 */
	public class_1299<T> build() { return new class_1299<>(factory, spawnGroup, dimensions, trackRangeChunks); }
}
