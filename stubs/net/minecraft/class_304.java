package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: a named action bound to a key, held while that key is down. */
public class class_304 {
	private final String translationKey, category;
	private final int code;
	private boolean pressed;

	public class_304(String translationKey, int code, String category) {
		this.translationKey = translationKey;
		this.code = code;
		this.category = category;
	}

	public boolean method_1434() { return pressed; }

	/** Host-only: the bound key code. */
	public int code() { return code; }

	/** Host-only (the client's keyboard handler): the bound key went down or up. */
	public void setPressed(boolean pressed) { this.pressed = pressed; }

	@Override public String toString() { return translationKey + " (" + category + ", key " + code + ")"; }
}
