package net.minecraft;

/** Stand-in for Minecraft's RegistryKeys: the keys of the registries the mod names. */
public class class_7924 {
	public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(class_2960.method_60656("dimension"));
	public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
	public static final class_5321<class_2378<class_3611>> field_41270 = class_5321.ofRegistry(class_2960.method_60656("fluid"));
	public static final class_5321<class_2378<class_52>> LOOT_TABLE = class_5321.ofRegistry(class_2960.method_60656("loot_table"));
}
