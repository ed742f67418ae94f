package net.minecraft;

/** Stand-in for Minecraft's EntityType: a factory, spawn group, size and tracking range, registered by id. */
public class class_1299<T extends class_1297> {
	public static final class_1299<class_1430> field_6085 = vanilla("cow", class_1430::new, class_1311.field_6294, 0.9f, 1.4f, 10);
	public static final class_1299<class_1452> field_6093 = vanilla("pig", class_1452::new, class_1311.field_6294, 0.9f, 0.9f, 10);
	public static final class_1299<class_1472> field_6115 = vanilla("sheep", class_1472::new, class_1311.field_6294, 0.9f, 1.3f, 10);
	public static final class_1299<class_1428> field_6132 = vanilla("chicken", class_1428::new, class_1311.field_6294, 0.4f, 0.7f, 10);
	public static final class_1299<class_1493> field_6055 = vanilla("wolf", class_1493::new, class_1311.field_6294, 0.6f, 0.85f, 10);
	public static final class_1299<class_1510> field_6116 = vanilla("ender_dragon", class_1510::new, class_1311.field_6302, 16.0f, 8.0f, 10);
	public static final class_1299<class_1528> field_6119 = vanilla("wither", class_1528::new, class_1311.field_6302, 0.9f, 3.5f, 10);
	public static final class_1299<class_1548> field_6046 = vanilla("creeper", class_1548::new, class_1311.field_6302, 0.6f, 1.7f, 8);
	/** Players are not made by the type (create answers null); the player's own constructor uses it. */
	public static final class_1299<class_1657> field_6097 = vanilla("player", (type, world) -> null, class_1311.field_17715, 0.6f, 1.8f, 32);
	public static final class_1299<class_1542> field_6052 = vanilla("item", class_1542::new, class_1311.field_17715, 0.25f, 0.25f, 6);
	public static final class_1299<class_1303> field_6044 = vanilla("experience_orb", class_1303::new, class_1311.field_17715, 0.5f, 0.5f, 6);
	public static final class_1299<class_1687> field_6130 = vanilla("wither_skull", class_1687::new, class_1311.field_17715, 0.3125f, 0.3125f, 4);

	private final class_4049<T> factory;
	private final class_1311 spawnGroup;
	private final class_4048 dimensions;
	private final int trackRangeChunks;

	public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRangeChunks) {
		this.factory = factory;
		this.spawnGroup = spawnGroup;
		this.dimensions = dimensions;
		this.trackRangeChunks = trackRangeChunks;
	}

	private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, class_1311 group, float w, float h, int range) {
		return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), new class_1299<>(factory, group, class_4048.method_18385(w, h), range));
	}

	/** A new entity of this type in the world, not yet spawned (null for types that cannot be made this way). */
	public T method_5883(class_1937 world) { return factory.create(this, world); }

	public class_4048 dimensions() { return dimensions; }
	/** Players within this many chunks (horizontally) track entities of this type. */
	public int trackRangeChunks() { return trackRangeChunks; }

	@Override public String toString() { class_2960 id = class_7923.field_41177.method_10221(this); return "EntityType{" + id + "}"; }

	/** Stand-in for EntityType.EntityFactory: makes an entity of a type in a world. */
	@FunctionalInterface
	public interface class_4049<T extends class_1297> { T create(class_1299<T> type, class_1937 world); }
}
