package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's DefaultAttributeRegistry: each living entity type's default attributes. */
public class class_5135 {
	private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

	static {
		// Vanilla types the mod or the host spawns, with the game's usual base values.
		register(class_1299.field_6097, class_5132.builder().add(class_5134.field_23716).add(class_5134.field_23718)
				.method_26868(class_5134.field_23719, 0.1).add(class_5134.field_23724).add(class_5134.field_47761)
				.method_26868(class_5134.field_23721, 1.0));
		register(class_1299.field_6085, animal(10.0, 0.2));
		register(class_1299.field_6093, animal(10.0, 0.25));
		register(class_1299.field_6115, animal(8.0, 0.23));
		register(class_1299.field_6132, animal(4.0, 0.25));
		register(class_1299.field_6055, animal(8.0, 0.3).method_26868(class_5134.field_23721, 4.0));
		register(class_1299.field_6116, class_1308.method_26828().method_26868(class_5134.field_23716, 200.0));
		register(class_1299.field_6119, class_1588.method_26918().method_26868(class_5134.field_23716, 300.0)
				.method_26868(class_5134.field_23719, 0.6).method_26868(class_5134.field_23717, 40.0)
				.method_26868(class_5134.field_23724, 4.0));
		register(class_1299.field_6046, class_1588.method_26918().method_26868(class_5134.field_23719, 0.25));
	}

	private static class_5132.class_5133 animal(double health, double speed) {
		return class_1308.method_26828().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23719, speed);
	}

	private static void register(class_1299<?> type, class_5132.class_5133 builder) { register(type, builder.build()); }

	/** Sets the defaults of a type (FabricDefaultAttributeRegistry.register lands here). */
	public static void register(class_1299<?> type, class_5132 container) { DEFAULTS.put(type, container); }

	/** The defaults of a type, or null if none were registered. */
	public static class_5132 get(class_1299<?> type) { return DEFAULTS.get(type); }
}
