package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance: an effect with its remaining ticks and amplifier. */
public class class_1293 {
	private final class_6880<class_1291> type;
	private int duration;
	private int amplifier;
	private boolean ambient, showParticles, showIcon;

	public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
		this(type, duration, amplifier, false, true, true);
	}

	public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.showParticles = showParticles;
		this.showIcon = showIcon;
	}

	public class_6880<class_1291> getEffectType() { return type; }
	public int getDuration() { return duration; }
	public int getAmplifier() { return amplifier; }
	public boolean isAmbient() { return ambient; }
	public boolean shouldShowParticles() { return showParticles; }
	public boolean shouldShowIcon() { return showIcon; }

	/** One tick passes; returns whether the effect is still running. */
	public boolean tick() { return --duration > 0; }

	/** Re-applying the same effect: a higher amplifier replaces this one, the same amplifier extends it. */
	public boolean upgrade(class_1293 other) {
		if (other.amplifier > amplifier || (other.amplifier == amplifier && other.duration > duration)) {
			amplifier = other.amplifier;
			duration = other.duration;
			ambient = other.ambient;
			showParticles = other.showParticles;
			showIcon = other.showIcon;
			return true;
		}
		return false;
	}

	@Override public String toString() { return type + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}
