package net.minecraft;

/** Stand-in for Minecraft's Difficulty: peaceful, easy, normal, hard. */
public enum class_1267 {
	field_5801, field_5802
}
