package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's DefaultAttributeContainer: the attributes a type of entity has, with base values. */
public class class_5132 {
	/** Attribute -> base value, in the order they were added. */
	public final Map<class_6880<class_1320>, Double> baseValues;

	private class_5132(Map<class_6880<class_1320>, Double> baseValues) {
		this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
	}

	public static class_5133 builder() { return new class_5133(); }

	/** Stand-in for DefaultAttributeContainer.Builder. */
	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

		/** Adds the attribute at its own default value. */
		public class_5133 add(class_6880<class_1320> attribute) { return method_26868(attribute, attribute.comp_349().defaultValue()); }

		/** Adds (or replaces) the attribute with this base value. */
		public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
			values.put(attribute, base);
			return this;
		}

		public class_5132 build() { return new class_5132(values); }
	}
}
