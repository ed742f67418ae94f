package net.minecraft;

/** Stand-in for Minecraft's LootContextParameters: the parameters the mod reads. */
public class class_181 {
	/** Where the loot is generated (a chest's position). */
	public static final class_169<class_243> field_24424 = new class_169<>(class_2960.method_60656("origin"));
}
