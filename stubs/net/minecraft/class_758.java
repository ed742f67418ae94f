package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for Minecraft's BackgroundRenderer: sets the fog for the sky and the terrain before they are drawn. */
public class class_758 {
	/**
	 * applyFog: under water the fog starts behind the camera and ends at 96 blocks, in lava at one block; else the sky fog
	 * spans the view distance, thick fog (thickFog) is close and dense, and terrain fog fades in over the last tenth.
	 */
	public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
		class_638 world = class_310.method_1551().field_1687;
		class_3610 fluid = world == null ? null : world.method_8316(camera.method_19328());
		float start, end;
		if (fluid != null && fluid.method_15767(class_3486.field_15517)) { start = -8.0f; end = 96.0f; }
		else if (fluid != null && fluid.method_15767(class_3486.field_15518)) { start = 0.25f; end = 1.0f; }
		else if (fogType == class_4596.FOG_SKY) { start = 0.0f; end = viewDistance; }
		else if (thickFog) { start = viewDistance * 0.05f; end = Math.min(viewDistance, 192.0f) * 0.5f; }
		else { start = viewDistance * 0.9f; end = viewDistance; }
		RenderSystem.setShaderFogStart(start);
		RenderSystem.setShaderFogEnd(end);
		RenderSystem.setShaderFogShape(class_6854.field_36350);
	}

	/** Stand-in for BackgroundRenderer.FogType: which part of the frame the fog is for. */
	public enum class_4596 { FOG_SKY, FOG_TERRAIN }
}
