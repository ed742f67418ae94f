package net.minecraft;

/** Stand-in for Minecraft's AnimalEntity: a passive mob that idles about and breeds into a baby. */
public abstract class class_1429 extends class_1296 {
	protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

	/** The vanilla animals' idle goals. */
	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(5, new class_1394(this, 1.0));
		field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0f));
		field_6201.method_6277(7, new class_1376(this));
	}
}
