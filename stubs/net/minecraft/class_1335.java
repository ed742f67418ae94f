package net.minecraft;

/** Stand-in for Minecraft's MoveControl: a move request (point, speed) becomes one step straight at the point on the next AI tick. */
public class class_1335 {
	protected final class_1308 entity;
	private double x, y, z, speed;
	private boolean moving;

	public class_1335(class_1308 entity) { this.entity = entity; }

	/** moveTo. */
	public void method_6239(double x, double y, double z, double speed) {
		this.x = x; this.y = y; this.z = z; this.speed = speed;
		this.moving = true;
	}

	/** isMoving: a request is waiting for the next tick. */
	public boolean method_6241() { return moving; }

	/**
	 * Faces the point and accelerates towards it by half of speed × the movement speed attribute (no
	 * further than the point), on top of the velocity it has, so pushes and knockback still carry; the
	 * travel drag brings the walk to about that speed. Jumps when blocked or when the point is more than a step up.
	 */
	public void tick() {
		if (!moving) return;
		moving = false;
		double dx = x - entity.method_23317(), dz = z - entity.method_23321(), d = Math.sqrt(dx * dx + dz * dz);
		if (d < 1.0E-4) return;
		entity.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
		double step = Math.min(d, speed * entity.method_45325(class_5134.field_23719));
		class_243 v = entity.method_18798();
		entity.method_18800(v.field_1352 + dx / d * step * 0.5, v.field_1351, v.field_1350 + dz / d * step * 0.5);
		if (entity.field_5976 || y - entity.method_23318() > 0.6 && d < 1.0) entity.method_5993().method_6233();
	}
}
