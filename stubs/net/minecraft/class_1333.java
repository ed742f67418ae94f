package net.minecraft;

/** Stand-in for Minecraft's LookControl: turns the mob's head and pitch towards a point, at most the given degrees per tick. */
public class class_1333 {
	private final class_1308 entity;
	private class_243 target;
	private float maxYaw, maxPitch;

	public class_1333(class_1308 entity) { this.entity = entity; }

	/** lookAt(entity, maxYawChange, maxPitchChange): at the entity's eyes. */
	public void method_6226(class_1297 e, float maxYawChange, float maxPitchChange) {
		lookAt(e.method_23317(), e.method_23320(), e.method_23321(), maxYawChange, maxPitchChange);
	}

	public void lookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {
		target = new class_243(x, y, z);
		maxYaw = maxYawChange;
		maxPitch = maxPitchChange;
	}

	public void tick() {
		if (target == null) return;
		double dx = target.field_1352 - entity.method_23317(), dy = target.field_1351 - entity.method_23320(), dz = target.field_1350 - entity.method_23321();
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		entity.method_5847(turn(entity.field_6241, yaw, maxYaw));
		entity.method_36457(turn(entity.method_36455(), pitch, maxPitch));
		target = null;
	}

	private static float turn(float from, float to, float max) {
		float d = ((to - from) % 360 + 540) % 360 - 180;
		return from + Math.max(-max, Math.min(max, d));
	}
}
