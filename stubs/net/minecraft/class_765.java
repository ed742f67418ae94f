package net.minecraft;

/** Stand-in for Minecraft's LightmapTextureManager: turns a light level into a brightness. */
public class class_765 {
	/** Brightness 0..1 of a light level 0..15: the dimension's ambient light, rising linearly to 1 at level 15. */
	public static float method_23284(class_2874 type, int lightLevel) {
		float f = Math.max(0, Math.min(15, lightLevel)) / 15.0f;
		return type.ambientLight() + (1.0f - type.ambientLight()) * f;
	}
}
