package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Stand-in for Minecraft's NbtIo: reads gzip-compressed binary NBT (a named root compound). */
public class class_2507 {
	public static class_2487 method_10629(InputStream in, class_2505 tracker) throws IOException {
		DataInputStream data = new DataInputStream(new GZIPInputStream(in));
		if (data.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
		data.readUTF();
		return (class_2487) read(data, 10, tracker);
	}

	/** Reads the payload of one element of the given type. */
	static class_2520 read(DataInput in, int type, class_2505 t) throws IOException {
		// Charges only each payload's raw byte count, so a given limit lets more data through than
		// in vanilla, which also counts each element's object overhead.
		switch (type) {
			case 1: t.add(1); return new class_2520.Num((byte) 1, in.readByte());
			case 2: t.add(2); return new class_2520.Num((byte) 2, in.readShort());
			case 3: t.add(4); return new class_2520.Num((byte) 3, in.readInt());
			case 4: t.add(8); return new class_2503(in.readLong());
			case 5: t.add(4); return new class_2520.Num((byte) 5, in.readFloat());
			case 6: t.add(8); return new class_2520.Num((byte) 6, in.readDouble());
			case 7: {
				byte[] a = new byte[in.readInt()];
				t.add(a.length);
				in.readFully(a);
				return new class_2520.Arr((byte) 7, a);
			}
			case 8: {
				String s = in.readUTF();
				t.add(2L * s.length());
				return new class_2519(s);
			}
			case 9: {
				t.push();
				int held = in.readByte(), n = in.readInt();
				if (held == 0 && n > 0) throw new IOException("Missing type on ListTag");
				class_2499 list = new class_2499();
				for (int i = 0; i < n; i++) list.add(read(in, held, t));
				t.pop();
				return list;
			}
			case 10: {
				t.push();
				class_2487 c = new class_2487();
				for (int b; (b = in.readByte()) != 0; ) c.method_10566(in.readUTF(), read(in, b, t));
				t.pop();
				return c;
			}
			case 11: {
				int[] a = new int[in.readInt()];
				t.add(4L * a.length);
				for (int i = 0; i < a.length; i++) a[i] = in.readInt();
				return new class_2520.Arr((byte) 11, a);
			}
			case 12: {
				long[] a = new long[in.readInt()];
				t.add(8L * a.length);
				for (int i = 0; i < a.length; i++) a[i] = in.readLong();
				return new class_2520.Arr((byte) 12, a);
			}
			default: throw new IOException("Invalid tag id: " + type);
		}
	}
}
