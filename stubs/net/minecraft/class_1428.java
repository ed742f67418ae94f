package net.minecraft;

/** Stand-in for Minecraft's ChickenEntity: a farm animal whose young is a chicken. */
public class class_1428 extends class_1429 {
	public class_1428(class_1299<? extends class_1428> type, class_1937 world) { super(type, world); }

	/** createChild: a new chicken of the vanilla type. */
	public class_1428 method_6471(class_3218 world, class_1296 mate) { return class_1299.field_6132.method_5883(world); }

	@Override public class_1296 method_5613(class_3218 world, class_1296 mate) { return method_6471(world, mate); }
}
