package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's PersistentStateManager: a world's persistent states by id, with their last saved NBT. */
public class class_26 {
	private final Map<String, class_18> loaded = new HashMap<>();
	/** The NBT each state had at the last save, by id. */
	public final Map<String, class_2487> saved = new HashMap<>();

	/** The loaded state, else one read from its saved NBT, else a new one. */
	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
		return (T) loaded.computeIfAbsent(id, k -> saved.containsKey(k) ? type.deserializer().apply(saved.get(k), null) : type.constructor().get());
	}

	/** Host-only: writes each dirty state to NBT. */
	public void save() {
		loaded.forEach((id, s) -> {
			if (s.isDirty()) { saved.put(id, s.method_75(new class_2487(), null)); s.setDirty(false); }
		});
	}

	/** Host-only: forgets the loaded states, so the next lookups read the saved NBT (as after a restart). */
	public void unload() { loaded.clear(); }
}
