package net.minecraft;

/** Stand-in for Minecraft's ItemConvertible: anything that names an item (items, blocks with an item). */
public interface class_1935 {
	/** A block answers with the item registered for it by its BlockItem (air when none). */
	default class_1792 method_8389() { return class_1792.method_7867((class_2248) this); }
}
