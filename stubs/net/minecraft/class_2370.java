package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's SimpleRegistry: a map from identifier to entry, optionally with a default id. */
public class class_2370<T> implements class_2378<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final class_2960 defaultId;
	private final Map<class_2960, class_6880.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
		this.key = key;
		this.defaultId = defaultId;
	}

	public class_2370(class_5321<? extends class_2378<T>> key) { this(key, null); }

	/**
	 * Never frozen here: vanilla registries reject additions once frozen after bootstrap, while
	 * this one accepts them at any time.
	 */
	@Override
	public synchronized class_6880<T> add(class_2960 id, T value) {
		if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key);
		class_6880.Reference<T> e = new class_6880.Reference<>(id, value);
		byId.put(id, e);
		ids.put(value, id);
		return e;
	}

	@Override
	public synchronized T method_10223(class_2960 id) {
		class_6880.Reference<T> e = byId.get(id);
		if (e == null && defaultId != null) e = byId.get(defaultId);
		return e == null ? null : e.comp_349();
	}

	@Override public synchronized class_2960 method_10221(T value) { return ids.get(value); }

	@Override public synchronized java.util.Set<class_2960> ids() { return java.util.Set.copyOf(byId.keySet()); }

	@Override public class_5321<? extends class_2378<T>> key() { return key; }

	@Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
