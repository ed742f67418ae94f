package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes: the attributes the mod uses, with their usual start values. */
public class class_5134 {
	public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0);
	public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0);
	public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0);
	public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7);
	public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0);
	public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0);
	public static final class_6880<class_1320> field_47761 = register("generic.step_height", 0.6);

	/**
	 * Minecraft's register also adds each attribute to the attribute registry; this stub only
	 * builds the holder.
	 */
	private static class_6880<class_1320> register(String id, double base) {
		return new class_6880.Reference<>(class_2960.method_60656(id), new class_1320("attribute.name." + id, base));
	}
}
