package net.minecraft;

import java.util.List;
import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's GameOptions: the client's key bindings and view settings. */
public class class_315 {
	public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
	/** Host-only: view distance in chunks, and field of view in degrees. */
	public int viewDistance = 12;
	public int fov = 70;

	/** Host-only: every key binding (the keyboard handler updates them). */
	public List<class_304> keys() { return List.of(field_1894); }
}
