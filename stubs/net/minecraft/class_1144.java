package net.minecraft;

import java.util.*;

/**
 * Stand-in for Minecraft's SoundManager: plays sound instances (recorded, no audio), ticks the tickable ones and ends a
 * sound when it is done, stopped, or (not repeating) its length has passed.
 */
public class class_1144 {
	/** Host-settable length of a sound event in ticks (no audio files are read); DEFAULT_LENGTH when not set. */
	public static final Map<class_2960, Integer> LENGTHS = new HashMap<>();
	public static final int DEFAULT_LENGTH = 100;
	/** Every instance that started playing, and every one stopped through method_4870, in order. */
	public final List<class_1113> played = new ArrayList<>(), stopped = new ArrayList<>();
	private final Map<class_1113, Integer> playing = new LinkedHashMap<>();

	/** Plays the instance unless it may not play, is done already, or is silent without asking to play anyway. */
	public void method_4873(class_1113 sound) {
		if (playing.containsKey(sound) || !sound.method_26273()) return;
		if (sound instanceof class_1117 t && t.method_4793()) return;
		if (sound.volume() <= 0 && !sound.method_4785()) return;
		playing.put(sound, 0);
		played.add(sound);
	}

	public void method_4870(class_1113 sound) {
		if (playing.remove(sound) != null) stopped.add(sound);
	}

	public boolean method_4877(class_1113 sound) { return playing.containsKey(sound); }

	/** Host-only: the instances playing now. */
	public List<class_1113> playing() { return List.copyOf(playing.keySet()); }

	/** Host-only, from the client tick: tickable sounds tick, then done or finished ones end. */
	public void tick() {
		for (class_1113 sound : playing()) {
			int age = playing.merge(sound, 1, Integer::sum);
			boolean done = false;
			if (sound instanceof class_1117 t) {
				if (!t.method_4793()) t.method_16896();
				done = t.method_4793();
			}
			if (done || !sound.repeats() && age >= LENGTHS.getOrDefault(sound.sound().id(), DEFAULT_LENGTH)) playing.remove(sound);
		}
	}
}
