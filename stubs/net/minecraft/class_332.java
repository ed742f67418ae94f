package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's DrawContext: each fill, texture and text drawn is recorded in order, with the matrix it was drawn under. */
public class class_332 {
	private final class_4587 matrices = new class_4587();
	public final List<Draw> draws = new ArrayList<>();

	/** Something drawn; pose is the matrix stack's position matrix at that moment. */
	public interface Draw { Matrix4f pose(); }
	/** A filled rectangle, corners sorted (x1 < x2, y1 < y2), ARGB color. */
	public record Fill(int x1, int y1, int x2, int y2, int color, Matrix4f pose) implements Draw { }
	/** A texture region (u, v, width x height of a textureWidth x textureHeight texture) drawn at (x, y). */
	public record Texture(class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, Matrix4f pose) implements Draw { }
	/** A tooltip box: its lines' plain text, top-left corner at (x, y). */
	public record Tooltip(List<String> lines, int x, int y, Matrix4f pose) implements Draw { }

	public class_4587 method_51448() { return matrices; }

	private Matrix4f pose() { return new Matrix4f(matrices.method_23760().method_23761()); }

	/** Fills the rectangle between the two corners; an empty one draws nothing. */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		if (x1 == x2 || y1 == y2) return;
		draws.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, pose()));
	}

	public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		draws.add(new Texture(texture, x, y, u, v, width, height, textureWidth, textureHeight, pose()));
	}

	/** Draws text through the text renderer; returns the x where it ends. */
	public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		class_327.Text t = textRenderer.draw(text, x, y, color, shadow, pose());
		draws.add(t);
		return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
	}

	public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { return method_51433(textRenderer, text, x, y, color, true); }

	/** Host-only (drawTooltip): the lines in a box beside the mouse at (x, y), 12 px right and up. */
	public void drawTooltip(List<class_2561> lines, int x, int y) {
		draws.add(new Tooltip(lines.stream().map(class_2561::getString).toList(), x + 12, y - 12, pose()));
	}
}
