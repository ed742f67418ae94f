package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry: a value held by the registry under its id. */
public interface class_6880<T> {
	T comp_349();

	/** A registered value with its id (class_2378.method_47985, StatusEffects, EntityAttributes). */
	record Reference<T>(class_2960 id, T comp_349) implements class_6880<T> {
		@Override public String toString() { return "Reference{" + id + "}"; }
	}
}
