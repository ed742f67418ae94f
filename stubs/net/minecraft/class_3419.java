package net.minecraft;

/** Stand-in for Minecraft's SoundCategory: the categories the mod plays its sounds in. */
public enum class_3419 {
	field_15245, field_15248, field_15251, field_15253, field_15254, field_15256,
	/** Host-only: the master category (interface sounds). */
	MASTER
}
