package net.minecraft;

/** Stand-in for Minecraft's FogShape: the shape of the fog around the camera. */
public enum class_6854 {
	field_36350
}
