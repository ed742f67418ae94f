package net.minecraft;

/** Stand-in for Minecraft's Direction: the six block faces with their unit offsets. */
public enum class_2350 {
	field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

	/** Unit offset of this face. */
	public final int dx, dy, dz;

	class_2350(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

	/** rotateYClockwise, seen from above: north to east, east to south, south to west, west to north (up and down can't turn). */
	public class_2350 method_10170() {
		for (class_2350 d : values()) if (dy == 0 && d.dy == 0 && d.dx == -dz && d.dz == dx) return d;
		throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
	}
}
