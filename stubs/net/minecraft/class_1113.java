package net.minecraft;

/** Stand-in for Minecraft's SoundInstance: a sound event played with a category, volume, pitch and position. */
public interface class_1113 {
	static class_5819 method_43221() { return class_5819.method_43047(); }

	class_3414 sound();
	class_3419 category();
	float volume();
	float pitch();
	/** Loops until stopped (or, for a tickable sound, until done). */
	boolean repeats();

	/** Played even at volume 0 (a silent sound is otherwise skipped). */
	default boolean method_4785() { return false; }

	/** Whether the sound may start at all. */
	default boolean method_26273() { return true; }
}
