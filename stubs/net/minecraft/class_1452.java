package net.minecraft;

/** Stand-in for Minecraft's PigEntity: a farm animal whose young is a pig. */
public class class_1452 extends class_1429 {
	public class_1452(class_1299<? extends class_1452> type, class_1937 world) { super(type, world); }

	/** createChild: a new pig of the vanilla type. */
	public class_1452 method_6574(class_3218 world, class_1296 mate) { return class_1299.field_6093.method_5883(world); }

	@Override public class_1296 method_5613(class_3218 world, class_1296 mate) { return method_6574(world, mate); }
}
