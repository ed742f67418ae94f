package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's PersistentStateManager: a world's persistent states by id. */
public class class_26 {
	private final Map<String, class_18> loaded = new HashMap<>();

	/** The loaded state, else a new one. */
	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
		return (T) loaded.computeIfAbsent(id, k -> type.constructor().get());
	}
}
