package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's TextRenderer: a fixed font of 6 px per character and 9 px lines; the text it draws is recorded. */
public class class_327 {
	public final int field_2000 = 9;
	public final List<Text> drawn = new ArrayList<>();

	/** Text drawn at (x, y) under pose, ARGB color, with or without a shadow. */
	public record Text(String text, int x, int y, int color, boolean shadow, Matrix4f pose) implements class_332.Draw { }

	/** Width in pixels: 6 per character; formatting codes (section sign and the code after it) take no room. */
	public int method_1727(String text) {
		int n = 0;
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) { i++; continue; }
			n++;
		}
		return 6 * n;
	}

	public Text draw(String text, int x, int y, int color, boolean shadow, Matrix4f pose) {
		Text t = new Text(text, x, y, color, shadow, pose);
		drawn.add(t);
		return t;
	}
}
