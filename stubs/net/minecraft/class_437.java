package net.minecraft;

/** Stand-in for Minecraft's Screen: a title, the client, text renderer and size it was opened with, and the hooks the client calls. */
public abstract class class_437 {
	private static final int KEY_ESCAPE = 256; // GLFW_KEY_ESCAPE
	private final class_2561 title;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789, field_22790;

	protected class_437(class_2561 title) { this.title = title; }

	public class_2561 title() { return title; }

	/** Called by the client when this screen is opened (or the window resized): stores client and size, then runs init. */
	public final void init(class_310 client, int width, int height) {
		field_22787 = client; field_22793 = client.field_1772; field_22789 = width; field_22790 = height;
		method_25426();
	}

	protected void method_25426() { }

	public void method_25393() { }

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

	/** A key went down while this screen is open; ESC closes it when it allows that. True if the key was used. */
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == KEY_ESCAPE && method_25422()) { method_25419(); return true; }
		return false;
	}

	public boolean method_25421() { return true; }

	public boolean method_25422() { return true; }

	public void method_25419() { field_22787.method_1507(null); }
}
