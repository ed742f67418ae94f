package net.minecraft;

/** Stand-in for Minecraft's CowEntity: a farm animal whose young is a cow. */
public class class_1430 extends class_1429 {
	public class_1430(class_1299<? extends class_1430> type, class_1937 world) { super(type, world); }

	/** createChild: a new cow of the vanilla type. */
	public class_1430 method_6483(class_3218 world, class_1296 mate) { return class_1299.field_6085.method_5883(world); }

	@Override public class_1296 method_5613(class_3218 world, class_1296 mate) { return method_6483(world, mate); }
}
