package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/** Stand-in for Fabric's ClientPlayNetworking: payloads from the server reach the client receivers; the client's payloads go to the server. */
public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {}

	public record Context(class_310 client, class_746 player) { }

	public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

	/** False if the id already has a receiver. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	/** Sends the payload to the server (through its C2S codec) as the client's player. */
	public static void send(class_8710 payload) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) throw new IllegalStateException("Cannot send packets when not in game!");
		ServerPlayNetworking.receive(client.serverPlayer(), payload);
	}

	/** Host side of the server sending a decoded payload to a player: the receiver for its id, if that player is the client's; false if not delivered. */
	@SuppressWarnings("unchecked")
	public static boolean deliver(class_3222 player, class_8710 payload) {
		class_310 client = class_310.method_1551();
		if (player == null || client.serverPlayer() != player) return false;
		PlayPayloadHandler<class_8710> handler;
		synchronized (ClientPlayNetworking.class) { handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479()); }
		if (handler == null) return false;
		handler.receive(payload, new Context(client, client.field_1724));
		return true;
	}
}
