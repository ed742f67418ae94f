/*
 * One status-effect entry per id, created when the class loads; only ten effects, far fewer than
 * the game has.
 */
package net.minecraft;

/** Stand-in for Minecraft's StatusEffects: registry entries of the effects the mod uses. */
public class class_1294 {
	public static final class_6880<class_1291> field_5904 = register("speed");
	public static final class_6880<class_1291> field_5909 = register("slowness");
	public static final class_6880<class_1291> field_5917 = register("haste");
	public static final class_6880<class_1291> field_5913 = register("jump_boost");
	public static final class_6880<class_1291> field_5924 = register("regeneration");
	public static final class_6880<class_1291> field_5907 = register("resistance");
	public static final class_6880<class_1291> field_5918 = register("fire_resistance");
	public static final class_6880<class_1291> field_5919 = register("blindness");
	public static final class_6880<class_1291> field_5898 = register("absorption");
	public static final class_6880<class_1291> field_5906 = register("slow_falling");

	private static class_6880<class_1291> register(String id) {
		return new class_6880.Reference<>(class_2960.method_60656(id), new class_1291());
	}
}
