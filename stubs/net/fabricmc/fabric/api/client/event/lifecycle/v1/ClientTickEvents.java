package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

/** Stand-in for Fabric's ClientTickEvents: fired at the start and the end of each client tick. */
public final class ClientTickEvents {
	/**
	 * Unlike Fabric's ClientTickEvents, this stub has no START_WORLD_TICK or END_WORLD_TICK.
	 */
	public static final Event<StartTick> START_CLIENT_TICK = EventFactory.createArrayBacked(StartTick.class, ls -> client -> {
		for (StartTick l : ls) l.onStartTick(client);
	});
	public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class, ls -> client -> {
		for (EndTick l : ls) l.onEndTick(client);
	});

	private ClientTickEvents() {}

	public interface StartTick { void onStartTick(class_310 client); }

	public interface EndTick { void onEndTick(class_310 client); }
}
