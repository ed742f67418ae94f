package net.minecraft;

/** Stand-in for Minecraft's DataComponentTypes: the stack components the mod sets. */
public class class_9334 {
	public static final class_9331<class_9302> field_49606 = new class_9331<>(class_2960.method_60656("written_book_content"));
}
