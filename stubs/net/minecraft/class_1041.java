package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's Window: a GLFW window handle and its size, scaled for the interface. */
public final class class_1041 {
	private final long handle = GLFW.createWindow();
	private int framebufferWidth = 854, framebufferHeight = 480;

	public long method_4490() { return handle; }

	/** Interface scale: the largest whole factor that leaves at least 320 x 240 scaled pixels. */
	public int scaleFactor() {
		int scale = 1;
		while (framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) scale++;
		return scale;
	}

	public int method_4486() { return (int) Math.ceil(framebufferWidth / (double) scaleFactor()); }

	public int method_4502() { return (int) Math.ceil(framebufferHeight / (double) scaleFactor()); }

	/** Host-only: the window's size in pixels. */
	public int framebufferWidth() { return framebufferWidth; }

	public int framebufferHeight() { return framebufferHeight; }

	/** Host-only: the user resizes the window to this many pixels. */
	public void resize(int width, int height) { framebufferWidth = width; framebufferHeight = height; }
}
