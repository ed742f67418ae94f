package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer: draws one kind of entity into a vertex consumer provider. */
public abstract class class_897<T extends class_1297> {
	protected float field_4673; // shadow radius

	protected class_897(class_5617.class_5618 ctx) { }

	/** The entity's texture. */
	public abstract class_2960 method_3931(T entity);

	/** shouldRender: whether the entity's box is in view of the camera at (x, y, z). */
	public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) { return frustum.isVisible(entity.method_5829()); }

	/** render: the base draws nothing (the stand-in entities have no name labels). */
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) { }

	/**
	 * Host: draws the entity as the game's render dispatcher does, unless it is out of view: at its interpolated
	 * position relative to the camera, in full light (the stand-in world has no light engine). Returns whether it drew.
	 */
	@SuppressWarnings("unchecked")
	public boolean render(class_1297 entity, class_4604 frustum, double camX, double camY, double camZ, float tickDelta, class_4587 matrices, class_4597 consumers) {
		T e = (T) entity;
		if (!method_3933(e, frustum, camX, camY, camZ)) return false;
		matrices.method_22903();
		matrices.method_22904(entity.prevX + (entity.method_23317() - entity.prevX) * tickDelta - camX,
				entity.prevY + (entity.method_23318() - entity.prevY) * tickDelta - camY,
				entity.prevZ + (entity.method_23321() - entity.prevZ) * tickDelta - camZ);
		method_3936(e, entity.method_36454(), tickDelta, matrices, consumers, 0xF000F0);
		matrices.method_22909();
		return true;
	}
}
