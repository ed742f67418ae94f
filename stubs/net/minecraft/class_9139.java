package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Stand-in for Minecraft's PacketCodec: writes a value into a buffer and reads it back. */
public interface class_9139<B, V> {
	V decode(B buf);

	void encode(B buf, V value);

	private static <B, V> class_9139<B, V> create(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new class_9139<>() {
			@Override public V decode(B buf) { return decoder.apply(buf); }

			@Override public void encode(B buf, V value) { encoder.accept(buf, value); }
		};
	}

	/** Codec from a value-first encoder and a decoder. */
	static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
		return create((buf, v) -> encoder.accept(v, buf), decoder);
	}

	/** Writes nothing; decoding always yields the given instance. */
	static <B, V> class_9139<B, V> method_56431(V instance) {
		return create((buf, v) -> {
			if (!v.equals(instance)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + instance + "'");
		}, buf -> instance);
	}

	static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec1, Function<C, T1> from1, Function<T1, C> to) {
		return create((buf, c) -> codec1.encode(buf, from1.apply(c)), buf -> to.apply(codec1.decode(buf)));
	}

	static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
			class_9139<? super B, T2> codec2, Function<C, T2> from2, BiFunction<T1, T2, C> to) {
		return create((buf, c) -> {
			codec1.encode(buf, from1.apply(c));
			codec2.encode(buf, from2.apply(c));
		}, buf -> {
			T1 t1 = codec1.decode(buf);
			return to.apply(t1, codec2.decode(buf));
		});
	}
}
