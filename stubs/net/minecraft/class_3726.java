package net.minecraft;

/** Stand-in for Minecraft's ShapeContext: who a block shape is asked for (an entity, or nobody). */
@FunctionalInterface
public interface class_3726 {
	/** Whether the asker stands above the shape at pos; defaultValue when there is no entity to tell. */
	boolean method_16192(class_265 shape, class_2338 pos, boolean defaultValue);

	static class_3726 absent() { return (shape, pos, defaultValue) -> defaultValue; }

	/** The entity's feet (its y) must be above the top of the shape. */
	static class_3726 method_16195(class_1297 entity) {
		return (shape, pos, defaultValue) -> entity.method_23318() > pos.method_10264() + shape.maxY - 1.0E-5;
	}
}
