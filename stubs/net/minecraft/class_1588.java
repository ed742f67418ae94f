package net.minecraft;

/** Stand-in for Minecraft's HostileEntity: gives 5 experience, is removed in peaceful, and by default hunts players. */
public abstract class class_1588 extends class_1314 {
	protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
		field_6194 = 5;
	}

	/** createHostileAttributes: the mob attributes plus attack damage. */
	public static class_5132.class_5133 method_26918() { return method_26828().add(class_5134.field_23721); }

	/** The vanilla monsters' goals: fight back, hunt players, wander and look around. */
	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(2, new class_1366(this, 1.0, false));
		field_6201.method_6277(5, new class_1394(this, 0.8));
		field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
		field_6201.method_6277(6, new class_1376(this));
		field_6185.method_6277(1, new class_1399(this));
		field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	@Override protected boolean method_23734() { return true; }
}
