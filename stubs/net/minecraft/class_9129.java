package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's RegistryByteBuf: a growable byte buffer with a write and a read index. */
public class class_9129 {
	private byte[] bytes = new byte[16];
	private int writer, reader;

	public void writeByte(int b) {
		if (writer == bytes.length) bytes = Arrays.copyOf(bytes, writer * 2);
		bytes[writer++] = (byte) b;
	}

	public byte readByte() {
		if (reader >= writer) throw new IndexOutOfBoundsException("readerIndex(" + reader + ") + length(1) exceeds writerIndex(" + writer + ")");
		return bytes[reader++];
	}

	public void writeInt(int v) {
		for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s);
	}

	public int readInt() {
		int v = 0;
		for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
		return v;
	}

	/** 7 bits per byte, lowest group first, high bit set while more follow. */
	public void writeVarInt(int v) {
		while ((v & ~0x7F) != 0) {
			writeByte(v & 0x7F | 0x80);
			v >>>= 7;
		}
		writeByte(v);
	}

	public int readVarInt() {
		int v = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) throw new RuntimeException("VarInt too big");
			byte b = readByte();
			v |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return v;
		}
	}

	public int readableBytes() { return writer - reader; }
}
