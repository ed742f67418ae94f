package net.minecraft;

/** Stand-in for Minecraft's PacketCodecs: the basic codecs the mod builds on. */
public interface class_9135 {
	/** An int as a variable-length number. */
	class_9139<class_9129, Integer> field_48550 = of(class_9129::readVarInt, class_9129::writeVarInt);
	/** An int as four bytes. */
	class_9139<class_9129, Integer> field_49675 = of(class_9129::readInt, class_9129::writeInt);

	private static class_9139<class_9129, Integer> of(java.util.function.Function<class_9129, Integer> read, java.util.function.BiConsumer<class_9129, Integer> write) {
		return class_9139.method_56438((v, buf) -> write.accept(buf, v), read);
	}
}
