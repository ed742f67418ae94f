package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import org.joml.Matrix4f;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/** Stand-in for Minecraft's WorldRenderer: each frame the fog, the world's entities through their renderers (bipeds: their worn armour), then the clouds. */
public class class_761 {
	private static final class_2960 CLOUDS = class_2960.method_60656("textures/environment/clouds.png");
	private static final float CLOUD_HEIGHT = 192.0f;
	private final class_310 client;
	private Map<class_1299<?>, class_897<?>> renderers;
	/** What the last frame drew: the entities' vertices per render layer, and how many entities were drawn. */
	public class_4597.Recorder entityBuffers = new class_4597.Recorder();
	public int entitiesDrawn;

	public class_761(class_310 client) { this.client = client; }

	/** Host-only: the renderer of each registered entity type, made once (on the first frame, after the client entrypoints ran). */
	public Map<class_1299<?>, class_897<?>> renderers() {
		if (renderers == null) renderers = EntityRendererRegistry.createRenderers(new class_5617.class_5618(client.resourceManager()));
		return renderers;
	}

	/** Host-only (the game renderer, each frame): fog, entities seen by the camera, clouds. */
	public void render(class_4184 camera, Matrix4f projection, float tickDelta, class_4587 matrices) {
		float viewDistance = client.field_1690.viewDistance * 16.0f;
		class_758.method_3211(camera, class_758.class_4596.FOG_SKY, viewDistance, false, tickDelta);
		class_758.method_3211(camera, class_758.class_4596.FOG_TERRAIN, Math.max(viewDistance, 32.0f), false, tickDelta);
		class_243 cam = camera.pos();
		Matrix4f view = new Matrix4f().rotateX((float) Math.toRadians(camera.pitch())).rotateY((float) Math.toRadians(camera.yaw() + 180.0f));
		class_4604 frustum = new class_4604(new Matrix4f(projection).mul(view), cam.field_1352, cam.field_1351, cam.field_1350);
		entityBuffers = new class_4597.Recorder();
		entitiesDrawn = 0;
		matrices.method_22903();
		matrices.method_23760().method_23761().mul(view);
		for (class_1297 e : client.field_1687.method_27909()) {
			if (e == camera.focused()) continue;
			class_897<?> r = renderers().get(e.method_5864());
			if (r != null) { if (r.render(e, frustum, cam.field_1352, cam.field_1351, cam.field_1350, tickDelta, matrices, entityBuffers)) entitiesDrawn++; }
			else if ((e instanceof class_1657 || e instanceof class_1613) && frustum.isVisible(e.method_5829())) {
				// The game's biped renderers (players, skeletons): their armour layer draws the worn armour, GeckoLib's through GeoArmorRenderer.
				matrices.method_22903();
				matrices.method_22904(e.prevX + (e.method_23317() - e.prevX) * tickDelta - cam.field_1352, e.prevY + (e.method_23318() - e.prevY) * tickDelta - cam.field_1351,
						e.prevZ + (e.method_23321() - e.prevZ) * tickDelta - cam.field_1350);
				if (GeoArmorRenderer.renderWornArmor(client.resourceManager(), (class_1309) e, tickDelta, matrices, entityBuffers, 0xF000F0) > 0) entitiesDrawn++;
				matrices.method_22909();
			}
		}
		method_3259(matrices, tickDelta, cam.field_1352, cam.field_1351, cam.field_1350);
		matrices.method_22909();
	}

	/** renderClouds: one textured layer at the cloud height, as wide as the view distance, around the camera. */
	public void method_3259(class_4587 matrices, float tickDelta, double cameraX, double cameraY, double cameraZ) {
		float r = client.field_1690.viewDistance * 16.0f, y = (float) (CLOUD_HEIGHT - cameraY);
		RenderSystem.setShader(class_757::method_34542);
		RenderSystem.setShaderTexture(0, CLOUDS);
		Matrix4f m = matrices.method_23760().method_23761();
		class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585);
		buf.method_22918(m, -r, y, -r).method_22913(0, 0);
		buf.method_22918(m, -r, y, r).method_22913(0, 1);
		buf.method_22918(m, r, y, r).method_22913(1, 1);
		buf.method_22918(m, r, y, -r).method_22913(1, 0);
		class_286.method_43433(buf.method_60800());
	}
}
