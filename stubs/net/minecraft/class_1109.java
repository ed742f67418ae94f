package net.minecraft;

/** Stand-in for Minecraft's PositionedSoundInstance: a plain sound at a position, or heard everywhere (relative to the listener). */
public class class_1109 extends class_1102 {
	public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, boolean relative, double x, double y, double z) {
		super(sound, category, class_1113.method_43221());
		this.field_5442 = volume;
		this.field_5441 = pitch;
		this.field_18936 = relative;
		this.field_5439 = x;
		this.field_5450 = y;
		this.field_5449 = z;
	}

	/** A sound heard everywhere at this pitch and volume (the master category, as the game plays interface sounds). */
	public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
		return new class_1109(sound, class_3419.MASTER, volume, pitch, true, 0, 0, 0);
	}
}
