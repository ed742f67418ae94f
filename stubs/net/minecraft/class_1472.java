package net.minecraft;

/** Stand-in for Minecraft's SheepEntity: a farm animal whose young is a sheep. */
public class class_1472 extends class_1429 {
	public class_1472(class_1299<? extends class_1472> type, class_1937 world) { super(type, world); }

	/** createChild: a new sheep of the vanilla type. */
	public class_1472 method_6640(class_3218 world, class_1296 mate) { return class_1299.field_6115.method_5883(world); }

	@Override public class_1296 method_5613(class_3218 world, class_1296 mate) { return method_6640(world, mate); }
}
