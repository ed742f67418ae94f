package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for Minecraft's NbtCompound: named NBT elements; getters answer 0/empty for missing or mistyped keys. */
public class class_2487 implements class_2520 {
	/**
	 * Public here, so callers can reach the map directly, where vanilla keeps it private.
	 */
	public final Map<String, class_2520> entries = new HashMap<>();

	@Override public byte type() { return 10; }

	public boolean method_10545(String key) { return entries.containsKey(key); }

	public Set<String> method_10541() { return entries.keySet(); }

	public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }

	private Number num(String key) {
		Number n = class_2520.number(entries.get(key));
		return n == null ? 0 : n;
	}

	public void method_10569(String key, int value) { entries.put(key, new Num((byte) 3, value)); }

	public void method_10549(String key, double value) { entries.put(key, new Num((byte) 6, value)); }

	public void method_10548(String key, float value) { entries.put(key, new Num((byte) 5, value)); }

	public void method_10556(String key, boolean value) { entries.put(key, new Num((byte) 1, (byte) (value ? 1 : 0))); }

	public int method_10550(String key) { return num(key).intValue(); }

	public short method_10568(String key) { return num(key).shortValue(); }

	public double method_10574(String key) { return num(key).doubleValue(); }

	public float method_10583(String key) { return num(key).floatValue(); }

	public boolean method_10577(String key) { return num(key).byteValue() != 0; }

	public byte[] method_10547(String key) {
		return entries.get(key) instanceof Arr a && a.array() instanceof byte[] b ? b : new byte[0];
	}

	public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

	/** The list under the key if its elements have the type (or it is empty), else a new empty list. */
	public class_2499 method_10554(String key, int type) {
		return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.heldType == type) ? l : new class_2499();
	}

	/** UUIDs are stored as an int array of four. */
	public void method_25927(String key, UUID uuid) {
		long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
		entries.put(key, new Arr((byte) 11, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
	}

	public boolean method_25928(String key) { return entries.get(key) instanceof Arr a && a.array() instanceof int[] i && i.length == 4; }

	public UUID method_25926(String key) {
		if (!method_25928(key)) throw new IllegalArgumentException("Not a UUID: " + key);
		int[] i = (int[]) ((Arr) entries.get(key)).array();
		return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
	}

	@Override public String toString() { return entries.toString(); }
}
