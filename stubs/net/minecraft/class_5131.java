package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's AttributeContainer: one entity's attribute instances, made from its type's defaults. */
public class class_5131 {
	private final Map<class_6880<class_1320>, class_1324> instances = new LinkedHashMap<>();

	public class_5131(class_5132 defaults) {
		defaults.baseValues.forEach((attribute, base) -> instances.put(attribute, new class_1324(base)));
	}

	/** The instance of this attribute, or null if the entity does not have it. */
	public class_1324 getInstance(class_6880<class_1320> attribute) { return instances.get(attribute); }

	public boolean hasAttribute(class_6880<class_1320> attribute) { return instances.containsKey(attribute); }

	public double getValue(class_6880<class_1320> attribute) { return require(attribute).getValue(); }

	public double getBaseValue(class_6880<class_1320> attribute) { return require(attribute).getBaseValue(); }

	private class_1324 require(class_6880<class_1320> attribute) {
		class_1324 instance = instances.get(attribute);
		if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
		return instance;
	}
}
