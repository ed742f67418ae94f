package net.minecraft;

/** Stand-in for Minecraft's NbtElement: a typed NBT value (type ids as in the NBT format). */
public interface class_2520 {
	/** The NBT type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
	byte type();

	/** A byte, short, int, float or double element. */
	record Num(byte type, Number value) implements class_2520 { }

	/** A byte[], int[] or long[] element. */
	record Arr(byte type, Object array) implements class_2520 { }

	/** The element's number, or null if it is not numeric. */
	static Number number(class_2520 e) {
		return e instanceof Num n ? n.value() : e instanceof class_2503 l ? (Number) l.method_10699() : null;
	}
}
