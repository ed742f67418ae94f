package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for Minecraft's LootFunction: changes a generated stack, given the loot context. */
public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {
	class_5339<? extends class_117> method_29321();

	/** Stand-in for LootFunction.Builder. */
	interface class_118 { class_117 method_515(); }
}
