package net.minecraft;

/** Stand-in for Minecraft's UseAction: how an item in use is held (none, drink, block with a shield). */
public enum class_1839 {
	field_8952, field_8946, field_8949
}
