package net.minecraft;

/** Stand-in for Minecraft's EntityNavigation: no path finding; the mob walks straight at a point or an entity. */
public class class_1408 {
	protected final class_1308 mob;
	private class_243 target;
	private class_1297 targetEntity;
	private double speed;

	public class_1408(class_1308 mob) { this.mob = mob; }

	/** startMovingTo(x, y, z, speed): always accepted, as the way is assumed straight. */
	public boolean method_6337(double x, double y, double z, double speed) {
		this.target = new class_243(x, y, z);
		this.targetEntity = null;
		this.speed = speed;
		return true;
	}

	/** Follows the entity until stopped or it is removed. */
	public boolean startMovingTo(class_1297 entity, double speed) {
		method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
		this.targetEntity = entity;
		return true;
	}

	/** stop. */
	public void method_6340() { target = null; targetEntity = null; }

	/** isIdle: nothing to walk to. */
	public boolean method_6357() { return target == null; }

	/** Each AI tick: asks the move control for a step at the target; a point counts as reached within half the mob's width (at least 0.5). */
	public void tick() {
		if (targetEntity != null) {
			if (targetEntity.method_31481()) { method_6340(); return; }
			target = targetEntity.method_19538();
		}
		if (target == null) return;
		double dx = target.field_1352 - mob.method_23317(), dz = target.field_1350 - mob.method_23321();
		class_238 box = mob.method_5829();
		double reach = Math.max(0.5, (box.field_1320 - box.field_1323) / 2);
		if (targetEntity == null && dx * dx + dz * dz < reach * reach) { method_6340(); return; }
		mob.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
	}
}
