package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/** Stand-in for Minecraft's PersistentState: data saved with a world, written to NBT when dirty. */
public abstract class class_18 {
	private boolean dirty;

	public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);
	public void method_80() { dirty = true; }

	/** Stand-in for PersistentState.Type: makes a new state, or reads one from NBT (dataFixType is not used). */
	public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object dataFixType) { }
}
