package net.minecraft;

/** Stand-in for Minecraft's MathHelper: small math helpers. */
public class class_3532 {
	public static float method_15374(float v) { return (float) Math.sin(v); }
	/** Interpolates between two angles in degrees the short way round. */
	public static float method_17821(float delta, float start, float end) { return start + delta * method_15393(end - start); }
	public static double method_15349(double y, double x) { return Math.atan2(y, x); }
	public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
	public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	/** Wraps an angle in degrees into [-180, 180). */
	public static float method_15393(float deg) {
		float d = deg % 360.0F;
		if (d >= 180.0F) d -= 360.0F;
		if (d < -180.0F) d += 360.0F;
		return d;
	}
}
