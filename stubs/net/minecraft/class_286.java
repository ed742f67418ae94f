package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's BufferRenderer: each immediate draw is recorded with the render state it was drawn under. */
public final class class_286 {
	public static final List<Draw> DRAWN = new ArrayList<>();

	/** A buffer drawn with the shader, texture 0, shader color and blending set at that moment. */
	public record Draw(class_9801 buffer, Object shader, class_2960 texture, float[] color, boolean blend) { }

	private class_286() { }

	public static void method_43433(class_9801 buffer) {
		DRAWN.add(new Draw(buffer, RenderSystem.shader, RenderSystem.shaderTextures[0], RenderSystem.shaderColor.clone(), RenderSystem.blend));
	}
}
