package net.minecraft;

/** Stand-in for Minecraft's Registry: entries kept by identifier, looked up both ways. */
public interface class_2378<T> {
	/** The entry for the id (a defaulted registry answers its default entry for unknown ids). */
	T method_10223(class_2960 id);

	/** The id a value was registered under, or null. */
	class_2960 method_10221(T value);

	/** Host-only: every id registered. */
	java.util.Set<class_2960> ids();

	/** The key of this registry. */
	class_5321<? extends class_2378<T>> key();

	/** Adds an entry; throws if the id is taken. */
	class_6880<T> add(class_2960 id, T value);

	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		registry.add(id, value);
		return value;
	}

	static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T value) { return registry.add(id, value); }
}
