package net.minecraft;

/** Stand-in for Minecraft's UniformIntProvider: an int drawn evenly from min to max (both included). */
public record class_6019(int min, int max) {
	public static class_6019 method_35017(int min, int max) {
		if (max < min) throw new IllegalArgumentException("max " + max + " < min " + min);
		return new class_6019(min, max);
	}

	public int method_35008(class_5819 random) { return min + random.method_43048(max - min + 1); }
}
