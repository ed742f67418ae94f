package net.minecraft;

import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft's Property: a named state property with a fixed list of values. */
public abstract class class_2769<T extends Comparable<T>> {
	private final String name;

	protected class_2769(String name) { this.name = name; }

	public String getName() { return name; }

	/** All values, in order; the first one is the value of a default state. */
	public abstract List<T> getValues();

	/** Parses a value as written in a state string ("8", "true"); empty when it is not one of the values. */
	public abstract Optional<T> method_11900(String value);

	@Override public String toString() { return name; }
}
