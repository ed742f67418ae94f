package net.minecraft;

/** Stand-in for Minecraft's OverlayTexture: packed (u, v) coordinates into the hurt/flash overlay. */
public final class class_4608 {
	/** No overlay: u 0 (no flash), v 10 (not hurt), packed as v << 16 | u. */
	public static final int field_21444 = 10 << 16;

	private class_4608() { }
}
