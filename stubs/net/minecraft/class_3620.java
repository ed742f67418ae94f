package net.minecraft;

/** Stand-in for Minecraft's MapColor: a map colour id and its RGB value. */
public record class_3620(int id, int color) {
	public static final class_3620 field_16020 = new class_3620(28, 0x993333);
	public static final class_3620 field_16030 = new class_3620(20, 0xF27FA5);
}
