package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric's ServerPlayNetworking: payloads to players go through their codec; players' payloads reach the server receivers. */
public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	/** Payloads sent to players, as decoded on arrival (also handed to the client's receiver, see send). */
	public static final List<Sent> SENT = new ArrayList<>();

	public record Sent(class_3222 player, class_8710 payload) { }

	public record Context(MinecraftServer server, class_3222 player) { }

	public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

	/** Encodes and decodes through the S2C codec, records it in SENT and hands it to the client's receiver when the player is the client's. */
	public static void send(class_3222 player, class_8710 payload) {
		class_8710 decoded = PayloadTypeRegistry.playS2C().transmit(payload);
		SENT.add(new Sent(player, decoded));
		ClientPlayNetworking.deliver(player, decoded);
	}

	/** False if the id already has a receiver. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	/** Host side of a client sending a payload: through its C2S codec to the receiver for its id; false if none. */
	@SuppressWarnings("unchecked")
	public static boolean receive(class_3222 player, class_8710 payload) {
		class_8710 decoded = PayloadTypeRegistry.playC2S().transmit(payload);
		PlayPayloadHandler<class_8710> handler;
		synchronized (ServerPlayNetworking.class) { handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(decoded.method_56479()); }
		if (handler == null) return false;
		handler.receive(decoded, new Context(player.method_5682(), player));
		return true;
	}
}
