package net.minecraft;

/** Stand-in for Minecraft's Camera: placed each frame at the eyes of the entity it follows, between its last two positions. */
public class class_4184 {
	private class_243 pos = class_243.field_1353;
	private class_2338 blockPos = new class_2338(0, 0, 0);
	private float yaw, pitch;
	private class_1297 focused;

	/** Host-only (the game renderer, each frame): follows the entity's eyes, interpolated by tickDelta. */
	public void update(class_1297 entity, float tickDelta) {
		focused = entity;
		double x = entity.prevX + (entity.method_23317() - entity.prevX) * tickDelta;
		double y = entity.prevY + (entity.method_23318() - entity.prevY) * tickDelta + entity.method_5751();
		double z = entity.prevZ + (entity.method_23321() - entity.prevZ) * tickDelta;
		pos = new class_243(x, y, z);
		blockPos = class_2338.method_49637(x, y, z);
		yaw = entity.method_36454();
		pitch = entity.method_36455();
	}

	public class_2338 method_19328() { return blockPos; }

	public class_243 pos() { return pos; }

	public float yaw() { return yaw; }

	public float pitch() { return pitch; }

	public class_1297 focused() { return focused; }
}
