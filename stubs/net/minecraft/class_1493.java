package net.minecraft;

/** Stand-in for Minecraft's WolfEntity: an animal that also bites, at whoever hurt it. */
public class class_1493 extends class_1321 {
	public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }

	@Override
	protected void method_5959() {
		super.method_5959();
		field_6201.method_6277(4, new class_1366(this, 1.0, true));
		field_6185.method_6277(3, new class_1399(this));
	}

	@Override public class_1296 method_5613(class_3218 world, class_1296 mate) { return class_1299.field_6055.method_5883(world); }
}
