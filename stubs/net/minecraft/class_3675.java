package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's InputUtil: reads the keyboard through GLFW. */
public final class class_3675 {
	private class_3675() {}

	public static boolean method_15987(long handle, int code) { return GLFW.glfwGetKey(handle, code) == GLFW.GLFW_PRESS; }
}
