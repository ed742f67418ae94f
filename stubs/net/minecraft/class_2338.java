package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's BlockPos: an integer block position, equal by coordinates. */
public class class_2338 {
	protected int x, y, z;

	public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

	public int method_10263() { return x; }
	public int method_10264() { return y; }
	public int method_10260() { return z; }
	public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
	public class_2338 method_10084() { return method_10086(1); }
	public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
	public class_2338 method_10074() { return method_10069(0, -1, 0); }
	public class_2338 method_10093(class_2350 d) { return method_10069(d.dx, d.dy, d.dz); }
	public class_2338 method_10079(class_2350 d, int n) { return method_10069(d.dx * n, d.dy * n, d.dz * n); }
	/** Immutable copy (a plain BlockPos is already immutable). */
	public class_2338 method_10062() { return this; }
	public class_2339 method_25503() { return new class_2339(x, y, z); }
	/** Packs x (26 bits), z (26 bits) and y (12 bits) into one long. */
	public long method_10063() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
	public static class_2338 method_49638(class_243 v) { return method_49637(v.field_1352, v.field_1351, v.field_1350); }

	/** Every position in the box between the two corners (inclusive), x fastest, then z, then y. */
	public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
		List<class_2338> out = new ArrayList<>();
		for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
			for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
				for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) out.add(new class_2338(x, y, z));
		return out;
	}

	@Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
	@Override public int hashCode() { return (y + z * 31) * 31 + x; }
	@Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

	/** Stand-in for BlockPos.Mutable: a position that can be moved in place. */
	public static class class_2339 extends class_2338 {
		public class_2339(int x, int y, int z) { super(x, y, z); }
		public class_2339 method_10100(int dx, int dy, int dz) { x += dx; y += dy; z += dz; return this; }
		@Override public class_2338 method_10062() { return new class_2338(x, y, z); }
	}
}
