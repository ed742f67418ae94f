package net.minecraft;

/** Stand-in for Minecraft's WitherSkullEntity: a projectile shot by its owner; a hit deals 8 damage, sets off a power-1 explosion and ends the skull. */
public class class_1687 extends class_1676 {
	private static final class_5321<class_8110> WITHER_SKULL = class_5321.method_29179(class_8111.REGISTRY, class_2960.method_60656("wither_skull"));

	public class_1687(class_1299<? extends class_1687> type, class_1937 world) { super(type, world); }

	/** Starts at the owner's position with the given velocity. */
	public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {
		this(class_1299.field_6130, world);
		method_7432(owner);
		method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), owner.method_36454(), owner.method_36455());
		method_18799(velocity);
	}

	@Override
	protected void onEntityHit(class_1309 target) {
		target.method_5643(new class_1282(WITHER_SKULL, this, method_24921()), 8.0f);
		explode();
	}

	@Override protected void onBlockHit(class_2338 pos) { explode(); }

	private void explode() {
		method_37908().explosions.add(new class_1927(method_37908(), this, method_23317(), method_23318(), method_23321(), 1.0f));
		method_31472();
	}
}
