package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's LootContext: the random source and the parameters (origin, ...) loot is generated with. */
public class class_47 {
	public final class_5819 random;
	private final Map<class_169<?>, Object> parameters;

	public class_47(class_5819 random, Map<class_169<?>, Object> parameters) {
		this.random = random;
		this.parameters = parameters;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_296(class_169<T> parameter) { return (T) parameters.get(parameter); }
}
