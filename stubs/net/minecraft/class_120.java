package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's ConditionalLootFunction: runs its change only when all its conditions pass. */
public abstract class class_120 implements class_117 {
	protected final List<class_5341> conditions;

	protected class_120(List<class_5341> conditions) { this.conditions = conditions; }

	protected abstract class_1799 method_522(class_1799 stack, class_47 context);

	@Override
	public final class_1799 apply(class_1799 stack, class_47 context) {
		return conditions.stream().allMatch(c -> c.test(context)) ? method_522(stack, context) : stack;
	}
}
