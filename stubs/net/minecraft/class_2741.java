package net.minecraft;

/** Stand-in for Minecraft's Properties: the shared state properties. */
public class class_2741 {
	/** "level", 0 to 15: light level of a light block, fluid level of a fluid block. */
	public static final class_2758 field_12538 = class_2758.of("level", 0, 15);
}
