package com.mojang.serialization;

/** Stand-in for DataFixerUpper's MapCodec: only unit codecs, which read nothing and yield one value. */
public final class MapCodec<A> {
	private final A value;

	private MapCodec(A value) { this.value = value; }

	public static <A> MapCodec<A> unit(A value) { return new MapCodec<>(value); }

	/** Decodes a (here always empty) map into the value. */
	public A decode() { return value; }
}
