package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Stand-in for Fabric's HudRenderCallback: called when the HUD is drawn, each frame after the world. */
public interface HudRenderCallback {
	Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, ls -> (context, tickCounter) -> {
		for (HudRenderCallback l : ls) l.onHudRender(context, tickCounter);
	});

	void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
