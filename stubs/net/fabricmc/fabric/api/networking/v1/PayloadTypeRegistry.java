package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for Fabric's PayloadTypeRegistry: the codec of each payload id, one registry per direction. */
public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("play S2C"), C2S = new PayloadTypeRegistry("play C2S");
	private final String name;
	private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

	private PayloadTypeRegistry(String name) { this.name = name; }

	public static PayloadTypeRegistry playS2C() { return S2C; }

	public static PayloadTypeRegistry playC2S() { return C2S; }

	public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
		if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Packet type " + id + " is already registered (" + name + ")");
	}

	/** Host-only: the payload ids registered in this direction. */
	public synchronized java.util.Set<class_8710.class_9154<?>> ids() { return java.util.Set.copyOf(codecs.keySet()); }

	/** Sends a payload over the "wire": encodes it with its registered codec and decodes what was written. */
	@SuppressWarnings("unchecked")
	public synchronized class_8710 transmit(class_8710 payload) {
		class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479());
		if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered (" + name + ")");
		class_9129 buf = new class_9129();
		codec.encode(buf, payload);
		class_8710 decoded = codec.decode(buf);
		if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.method_56479().id() + " left " + buf.readableBytes() + " bytes unread");
		return decoded;
	}
}
