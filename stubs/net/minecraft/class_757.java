package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's GameRenderer: draws a frame (world, overlays, HUD, screen) and shows the floating item of a totem. */
public class class_757 {
	private static final class_5944 POSITION_TEX = new class_5944("position_tex");
	private final class_310 client;
	private final class_4184 camera = new class_4184();
	/** The item floating up the screen (a used totem) and the ticks it has left; null when none. */
	public class_1799 floatingItem;
	public int floatingItemTicks;
	/** What the last frame drew on the HUD and the screen. */
	public class_332 lastFrame;

	public class_757(class_310 client) { this.client = client; }

	public static class_5944 method_34542() { return POSITION_TEX; }

	public class_4184 method_19418() { return camera; }

	/** showFloatingItem: the item rises over the screen for 40 ticks. */
	public void method_3189(class_1799 stack) {
		floatingItem = stack;
		floatingItemTicks = 40;
	}

	/** Host-only, from the client tick. */
	public void tick() {
		if (floatingItemTicks > 0 && --floatingItemTicks == 0) floatingItem = null;
	}

	/** Host-only: one frame. With a world: camera, world, overlays, HUD (boss bars, HudRenderCallback); then the open screen. */
	public void render(float tickDelta) {
		class_332 context = new class_332();
		if (client.field_1687 != null && client.field_1724 != null) {
			camera.update(client.field_1724, tickDelta);
			class_1041 w = client.method_22683();
			Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(client.field_1690.fov),
					w.framebufferWidth() / (float) w.framebufferHeight(), 0.05f, client.field_1690.viewDistance * 64.0f);
			client.field_1769.render(camera, projection, tickDelta, new class_4587());
			class_4587 overlay = new class_4587();
			class_4603.method_23067(client, overlay);
			drawBossBars(context);
			HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779(tickDelta));
		}
		if (client.field_1755 != null) client.field_1755.method_25394(context, (int) client.mouseX, (int) client.mouseY, tickDelta);
		lastFrame = context;
	}

	/** The HUD's boss bars (BossBarHud): those the server shows this client's player, each name centred over its 182 px bar, 19 px apart. */
	private void drawBossBars(class_332 context) {
		int x = client.method_22683().method_4486() / 2 - 91, y = 12;
		for (class_3213 bar : client.serverPlayer().bossBars) {
			if (!bar.isVisible()) continue;
			context.method_25294(x, y, x + 182, y + 5, 0xFF202020);
			context.method_25294(x, y, x + Math.round(bar.getPercent() * 182), y + 5, 0xFFFF4040);
			String name = bar.getName().getString();
			context.method_25303(client.field_1772, name, x + 91 - client.field_1772.method_1727(name) / 2, y - 9, 0xFFFFFF);
			y += 19;
		}
	}
}
