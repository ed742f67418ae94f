package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's DataTracker: an entity's synced values, keyed by tracked data id. */
public class class_2945 {
	/** Highest id handed out per entity class; a subclass continues from its nearest registered superclass. */
	private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
	private final class_1297 entity;
	private final Map<Integer, Object> values;

	private class_2945(class_1297 entity, Map<Integer, Object> values) {
		this.entity = entity;
		this.values = values;
	}

	public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
		int id = 0;
		for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
			Integer last = LAST_ID.get(c);
			if (last != null) { id = last + 1; break; }
		}
		LAST_ID.put(owner, id);
		return new class_2940<>(id, handler);
	}

	public <T> T method_12789(class_2940<T> data) {
		if (!values.containsKey(data.id())) throw new IllegalArgumentException("Tracked data " + data.id() + " not defined for " + entity);
		return data.handler().type().cast(values.get(data.id()));
	}

	public <T> void method_12778(class_2940<T> data, T value) {
		method_12789(data);
		values.put(data.id(), data.handler().type().cast(value));
	}

	/** Stand-in for DataTracker.Builder: collects each tracked value's default (Entity's constructor builds it). */
	public static class class_9222 {
		private final class_1297 entity;
		private final Map<Integer, Object> values = new HashMap<>();

		public class_9222(class_1297 entity) { this.entity = entity; }

		public <T> class_9222 method_56912(class_2940<T> data, T value) {
			if (values.putIfAbsent(data.id(), data.handler().type().cast(value)) != null)
				throw new IllegalArgumentException("Duplicate tracked data id " + data.id() + " for " + entity.getClass().getName());
			return this;
		}

		public class_2945 build() { return new class_2945(entity, new HashMap<>(values)); }
	}
}
