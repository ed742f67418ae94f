package net.minecraft;

/** Stand-in for Minecraft's AbstractSoundInstance: a sound instance's settings, which subclasses change through the protected fields. */
public abstract class class_1102 implements class_1113 {
	protected final class_3414 sound;
	protected final class_3419 category;
	protected final class_5819 random;
	protected float field_5442 = 1.0f, field_5441 = 1.0f; // volume, pitch
	protected double field_5439, field_5450, field_5449; // x, y, z
	protected boolean field_5446; // repeat
	protected int field_5451; // repeat delay
	protected boolean field_18936; // relative to the listener

	protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
		this.sound = sound;
		this.category = category;
		this.random = random;
	}

	@Override public class_3414 sound() { return sound; }
	@Override public class_3419 category() { return category; }
	@Override public float volume() { return field_5442; }
	@Override public float pitch() { return field_5441; }
	@Override public boolean repeats() { return field_5446; }
	public class_243 pos() { return new class_243(field_5439, field_5450, field_5449); }

	/** Host-only: where a listener at this position hears the sound: a relative sound's position is an offset from the listener. */
	public class_243 heardAt(class_243 listener) { return field_18936 ? listener.method_1019(pos()) : pos(); }

	@Override public String toString() { return getClass().getSimpleName() + "[" + sound.id() + ", volume " + field_5442 + ", pitch " + field_5441 + "]"; }
}
