package net.minecraft;

/** Stand-in for Minecraft's PassiveEntity: a mob with a breeding age; below 0 it is a baby. */
public abstract class class_1296 extends class_1314 {
	private int breedingAge;

	protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

	/** createChild: the offspring of this and mate, not yet spawned (null if none). */
	public abstract class_1296 method_5613(class_3218 world, class_1296 mate);

	@Override public boolean method_6109() { return breedingAge < 0; }

	/** Babies grow up: the age counts towards 0 on the server. */
	@Override
	protected void method_6023() {
		super.method_6023();
		if (!method_37908().field_9236 && breedingAge != 0) breedingAge += breedingAge < 0 ? 1 : -1;
	}
}
