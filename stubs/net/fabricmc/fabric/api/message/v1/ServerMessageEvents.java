package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2556;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

/** Stand-in for Fabric's ServerMessageEvents: CHAT_MESSAGE fires for each chat line a player sends. */
public final class ServerMessageEvents {
	/**
	 * Only CHAT_MESSAGE exists here; Fabric also has ALLOW and game or command message events.
	 */
	public static final Event<ChatMessage> CHAT_MESSAGE = EventFactory.createArrayBacked(ChatMessage.class, ls -> (message, sender, params) -> {
		for (ChatMessage l : ls) l.onChatMessage(message, sender, params);
	});

	public interface ChatMessage { void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params); }
}
