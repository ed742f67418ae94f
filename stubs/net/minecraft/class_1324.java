package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's EntityAttributeInstance: a base value plus modifiers keyed by id. */
public class class_1324 {
	private double baseValue;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
	private final Set<class_2960> persistent = new HashSet<>();

	public class_1324(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getBaseValue() { return baseValue; }
	public void setBaseValue(double value) { baseValue = value; }

	/** Adds a modifier that is saved with the entity. */
	public void method_26835(class_1322 modifier) {
		method_26837(modifier);
		persistent.add(modifier.id());
	}

	/** Adds a modifier that is not saved. */
	public void method_26837(class_1322 modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
			throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
	}

	/** Removes the modifier with this id, if any. */
	public void method_6200(class_2960 id) {
		modifiers.remove(id);
		persistent.remove(id);
	}

	/** base, + each ADD_VALUE, + sum × each ADD_MULTIPLIED_BASE, then × (1 + v) for each ADD_MULTIPLIED_TOTAL. */
	public double getValue() {
		double added = baseValue;
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) added += m.value();
		double total = added;
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) total += added * m.value();
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) total *= 1.0 + m.value();
		return total;
	}
}
