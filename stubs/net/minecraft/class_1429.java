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

	/** Host-only breeding: the child (from method_5613) is spawned here as a baby; both parents wait 6000 ticks. */
	public class_1296 breed(class_3218 world, class_1429 mate) {
		class_1296 child = method_5613(world, mate);
		if (child == null) return null;
		child.setBreedingAge(-24000);
		child.method_5808(method_23317(), method_23318(), method_23321(), 0.0f, 0.0f);
		world.method_8649(child);
		setBreedingAge(6000);
		mate.setBreedingAge(6000);
		return child;
	}
}
