package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Stand-in for Minecraft's StateManager: every state of a block or fluid, one per combination of its properties' values. */
public class class_2689<O, S extends class_2688<O, S>> {
	private final Map<String, class_2769<?>> properties;
	private final S defaultState;

	private class_2689(O owner, Map<String, class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
		this.properties = properties;
		List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (class_2769<?> p : properties.values()) {
			List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<class_2769<?>, Comparable<?>> c : combos)
				for (Comparable<?> v : p.getValues()) {
					Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			combos = next;
		}
		Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
		for (Map<class_2769<?>, Comparable<?>> c : combos) {
			S s = factory.apply(owner, c);
			s.siblings = byValues;
			byValues.put(c, s);
		}
		defaultState = byValues.get(combos.get(0));
	}

	/** The state with every property at its first value. */
	public S getDefaultState() { return defaultState; }

	/** The property of this name, or null. */
	public class_2769<?> method_11663(String name) { return properties.get(name); }

	/** Stand-in for StateManager.Builder: collects the properties, then builds the states. */
	public static class class_2690<O, S extends class_2688<O, S>> {
		private final O owner;
		private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

		public class_2690(O owner) { this.owner = owner; }

		public class_2690<O, S> method_11667(class_2769<?>... props) {
			for (class_2769<?> p : props) {
				if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has the property " + p + " twice");
				properties.put(p.getName(), p);
			}
			return this;
		}

		public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
			return new class_2689<>(owner, properties, factory);
		}
	}
}
