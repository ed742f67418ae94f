package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's InGameOverlayRenderer: screen-filling overlays drawn over the world, here the underwater one. */
public class class_4603 {
	private static final class_2960 UNDERWATER = class_2960.method_60656("textures/misc/underwater.png");

	/** renderOverlays: with the camera in water, the underwater texture over the whole screen, as bright as the light at the eyes. */
	public static void method_23067(class_310 client, class_4587 matrices) {
		if (client.field_1724 == null || client.field_1687 == null) return;
		if (!client.field_1687.method_8316(client.field_1773.method_19418().method_19328()).method_15767(class_3486.field_15517)) return;
		class_1937 world = client.field_1724.method_37908();
		float b = class_765.method_23284(world.method_8597(), world.method_22346(class_2338.method_49638(client.field_1724.method_33571()), 0));
		RenderSystem.setShader(class_757::method_34542);
		RenderSystem.setShaderTexture(0, UNDERWATER);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(b, b, b, 0.1f);
		Matrix4f m = matrices.method_23760().method_23761();
		class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585);
		buf.method_22918(m, -1, -1, -0.5f).method_22913(4, 4);
		buf.method_22918(m, 1, -1, -0.5f).method_22913(0, 4);
		buf.method_22918(m, 1, 1, -0.5f).method_22913(0, 0);
		buf.method_22918(m, -1, 1, -0.5f).method_22913(4, 0);
		class_286.method_43433(buf.method_60800());
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.disableBlend();
	}
}
