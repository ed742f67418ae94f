package net.minecraft;

/** Stand-in for Minecraft's Registries: the static registries, keyed by identifier. */
public class class_7923 {
	/** Blocks: unknown ids answer air, as the game's defaulted block registry does. */
	public static final class_2378<class_2248> field_41175 = new class_2370<>(class_7924.field_41254, class_2960.method_60656("air"));
	public static final class_2378<class_3611> field_41173 = new class_2370<>(class_7924.field_41270);
	public static final class_2378<class_1792> field_41178 = create("item");
	public static final class_2378<class_1299<?>> field_41177 = create("entity_type");
	public static final class_2378<class_3414> field_41172 = create("sound_event");
	public static final class_2378<class_5339<?>> field_41134 = create("loot_function_type");
	public static final class_2378<class_1761> field_44687 = create("item_group");
	public static final class_2378<class_1741> field_48976 = create("armor_material");

	private static <T> class_2378<T> create(String name) { return new class_2370<T>(class_5321.ofRegistry(class_2960.method_60656(name))); }
}
