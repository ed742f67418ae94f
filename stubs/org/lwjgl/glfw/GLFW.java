package org.lwjgl.glfw;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for LWJGL's GLFW as the keyboard (a device): a table of held keys that a caller presses and releases, and the windows' key callbacks. */
public final class GLFW {
	public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1;
	public static final int GLFW_KEY_A = 65, GLFW_KEY_I = 73, GLFW_KEY_W = 87, GLFW_KEY_Z = 90, GLFW_KEY_ENTER = 257;
	private static final Set<Integer> HELD = new HashSet<>();
	private static final Map<Long, KeyCallback> WINDOWS = new HashMap<>();
	private static long lastWindow;

	private GLFW() {}

	/** Stand-in for GLFWKeyCallbackI. */
	public interface KeyCallback { void invoke(long window, int key, int scancode, int action, int mods); }

	/** Host-only: a new window handle (no real window). */
	public static synchronized long createWindow() {
		WINDOWS.put(++lastWindow, null);
		return lastWindow;
	}

	public static synchronized void glfwDestroyWindow(long window) { WINDOWS.remove(window); }

	public static synchronized void glfwSetKeyCallback(long window, KeyCallback callback) { WINDOWS.put(window, callback); }

	/** GLFW_PRESS while the key is held (for a window this stand-in made), else GLFW_RELEASE. */
	public static synchronized int glfwGetKey(long window, int key) {
		return WINDOWS.containsKey(window) && HELD.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
	}

	/** Host-only: the key goes down; each window's key callback hears it. */
	public static void press(int key) { change(key, true); }

	/** Host-only: the key comes up. */
	public static void release(int key) { change(key, false); }

	private static void change(int key, boolean down) {
		Map<Long, KeyCallback> windows;
		synchronized (GLFW.class) {
			if (!(down ? HELD.add(key) : HELD.remove(key))) return;
			windows = new HashMap<>(WINDOWS);
		}
		windows.forEach((window, callback) -> { if (callback != null) callback.invoke(window, key, 0, down ? GLFW_PRESS : GLFW_RELEASE, 0); });
	}
}
