/*
 * An experience amount that falls and is removed at age 6000; unlike the game's orbs, it never
 * moves toward players or merges.
 */
package net.minecraft;

/** Stand-in for Minecraft's ExperienceOrbEntity: an amount of experience lying in the world, falling with gravity. */
public class class_1303 extends class_1297 {
	private int amount;

	public class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }

	public class_1303(class_1937 world, double x, double y, double z, int amount) {
		this(class_1299.field_6044, world);
		method_5814(x, y, z);
		this.amount = amount;
	}

	public int method_5919() { return amount; }

	@Override
	public void method_5773() {
		super.method_5773();
		if (method_31481()) return;
		class_1542.fallAndSlide(this, 0.03);
		if (field_6012 >= 6000) method_31472();
	}

	@Override protected void method_5693(class_2945.class_9222 builder) { }
	@Override protected void method_5749(class_2487 nbt) { amount = nbt.method_10550("Value"); }
	@Override protected void method_5652(class_2487 nbt) { nbt.method_10569("Value", amount); }
}
