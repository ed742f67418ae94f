package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for Minecraft's LootCondition: a test on the loot context. */
public interface class_5341 extends Predicate<class_47> {
	/** Stand-in for LootCondition.Builder. */
	interface class_210 { class_5341 method_840(); }
}
