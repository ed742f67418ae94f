package net.minecraft;

/** Stand-in for Minecraft's EntityDimensions: an entity's width and height. */
public record class_4048(float width, float height) {
	public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); }

	/** The box of this size standing at (x, y, z): centred on x/z, from y up. */
	public class_238 boxAt(double x, double y, double z) {
		double r = width / 2.0;
		return new class_238(x - r, y, z - r, x + r, y + height, z + r);
	}
}
