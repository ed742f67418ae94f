package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

/** Stand-in for Minecraft's IntProperty: an integer property from min to max. */
public class class_2758 extends class_2769<Integer> {
	private final List<Integer> values;

	/**
	 * Unlike Minecraft's IntProperty, nothing throws on a negative min or on a max not above min.
	 */
	protected class_2758(String name, int min, int max) {
		super(name);
		values = IntStream.rangeClosed(min, max).boxed().toList();
	}

	public static class_2758 of(String name, int min, int max) { return new class_2758(name, min, max); }

	@Override public List<Integer> getValues() { return values; }

	@Override public Optional<Integer> method_11900(String value) {
		try {
			Integer i = Integer.valueOf(value);
			return values.contains(i) ? Optional.of(i) : Optional.empty();
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}
}
