package net.minecraft;

/** Stand-in for Minecraft's VoxelShape: one box in block-local coordinates (0 to 1), or nothing. */
public final class class_265 {
	public static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);
	public static final class_265 FULL_CUBE = new class_265(0, 0, 0, 1, 1, 1);
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
	}

	/** From sixteenths of a block, as block shapes are written. */
	public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return new class_265(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
	}

	public boolean method_1110() { return maxX <= minX || maxY <= minY || maxZ <= minZ; }

	public boolean isFullCube() { return minX == 0 && minY == 0 && minZ == 0 && maxX == 1 && maxY == 1 && maxZ == 1; }
}
