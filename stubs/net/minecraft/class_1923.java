package net.minecraft;

/** Stand-in for Minecraft's ChunkPos: a 16x16 column position, equal by coordinates. */
public class class_1923 {
	public final int field_9181, field_9180;

	public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }
	public class_1923(class_2338 p) { this(p.method_10263() >> 4, p.method_10260() >> 4); }

	@Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
	/**
	 * Hash differs from the game's ChunkPos; equality matches.
	 */
	@Override public int hashCode() { return field_9181 * 31 + field_9180; }
	@Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
