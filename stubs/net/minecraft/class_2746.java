package net.minecraft;

import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft's BooleanProperty: a false/true property. */
public class class_2746 extends class_2769<Boolean> {
	protected class_2746(String name) { super(name); }

	public static class_2746 of(String name) { return new class_2746(name); }

	/**
	 * Lists false before true, so false is the first value; Minecraft's BooleanProperty lists true
	 * first.
	 */
	@Override public List<Boolean> getValues() { return List.of(false, true); }

	@Override public Optional<Boolean> method_11900(String value) {
		return value.equals("true") || value.equals("false") ? Optional.of(Boolean.parseBoolean(value)) : Optional.empty();
	}
}
