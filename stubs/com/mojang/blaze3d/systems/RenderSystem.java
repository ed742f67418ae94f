package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_6854;

/** Stand-in for Blaze3D's RenderSystem: no GL; the render state set through it is kept in fields a caller can read. */
public final class RenderSystem {
	/** The current shader program (what the last setShader supplier gave). */
	public static Object shader;
	public static final class_2960[] shaderTextures = new class_2960[12];
	public static final float[] shaderColor = {1, 1, 1, 1};
	public static boolean blend;
	/** Blend source and destination factors (GL constants). */
	public static int blendSrc = 1, blendDst = 0;
	public static float fogStart = 0, fogEnd = 1;
	public static class_6854 fogShape = class_6854.field_36350;
	public static final float[] fogColor = new float[4];

	private RenderSystem() { }

	public static void setShader(Supplier<?> program) { shader = program.get(); }

	public static void setShaderTexture(int slot, class_2960 texture) { shaderTextures[slot] = texture; }

	public static void enableBlend() { blend = true; }

	public static void disableBlend() { blend = false; }

	/** Source alpha over one minus source alpha. */
	public static void defaultBlendFunc() { blendSrc = 0x302; blendDst = 0x303; }

	public static void setShaderColor(float r, float g, float b, float a) { set(shaderColor, r, g, b, a); }

	public static void setShaderFogStart(float start) { fogStart = start; }

	public static void setShaderFogEnd(float end) { fogEnd = end; }

	public static void setShaderFogShape(class_6854 shape) { fogShape = shape; }

	public static void setShaderFogColor(float r, float g, float b, float a) { set(fogColor, r, g, b, a); }

	private static void set(float[] to, float r, float g, float b, float a) { to[0] = r; to[1] = g; to[2] = b; to[3] = a; }
}
