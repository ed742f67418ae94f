package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's AttributeModifiersComponent: attribute modifiers an item gives while worn or held in a slot. */
public record class_9285(List<Entry> modifiers) {
	public static final class_9285 EMPTY = new class_9285(List.of());

	public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_1304 slot) { }
}
