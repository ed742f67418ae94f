package net.minecraft;

/** Stand-in for Minecraft's EntityAttributeModifier: an id, an amount and how it applies. */
public record class_1322(class_2960 id, double value, class_1322.class_1323 operation) {
	/** Stand-in for EntityAttributeModifier.Operation, in the order they apply. */
	public enum class_1323 {
		/** ADD_VALUE: added to the base. */
		field_6328,
		/** ADD_MULTIPLIED_BASE: adds value × (base + additions). */
		field_6330,
		/** ADD_MULTIPLIED_TOTAL: multiplies the running total by (1 + value). */
		field_6331
	}
}
