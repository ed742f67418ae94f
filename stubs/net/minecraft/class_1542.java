package net.minecraft;

/** Stand-in for Minecraft's ItemEntity: an item stack lying in the world, falling with gravity; gone after 6000 ticks. */
public class class_1542 extends class_1297 {
	private class_1799 stack = class_1799.field_8037;

	public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

	/** Dropped at (x, y, z) with a small random push, as the game drops items. */
	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(class_1299.field_6052, world);
		method_5814(x, y, z);
		this.stack = stack;
		method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
	}

	public class_1799 method_6983() { return stack; }

	@Override
	public void method_5773() {
		super.method_5773();
		if (method_31481()) return;
		fallAndSlide(this, 0.04);
		if (field_6012 >= 6000) method_31472();
	}

	/** Gravity, move with collision, then air or ground drag; shared by the item-like entities. */
	static void fallAndSlide(class_1297 e, double gravity) {
		if (!e.method_5740()) e.method_5762(0, -gravity, 0);
		e.method_5784(class_1313.field_6308, e.method_18798());
		class_243 v = e.method_18798();
		double drag = e.method_24828() ? 0.6 * 0.98 : 0.98;
		e.method_18800(v.field_1352 * drag, v.field_1351 * 0.98, v.field_1350 * drag);
	}

	@Override protected void method_5693(class_2945.class_9222 builder) { }
	@Override protected void method_5749(class_2487 nbt) { field_6012 = nbt.method_10550("Age"); }
	@Override protected void method_5652(class_2487 nbt) { nbt.method_10569("Age", field_6012); }
}
