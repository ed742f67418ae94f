package net.minecraft;

/** Stand-in for Minecraft's Inventory: numbered slots holding stacks. */
public interface class_1263 {
	int method_5439();
	class_1799 method_5438(int slot);
	void method_5447(int slot, class_1799 stack);

	/** Takes up to amount items out of the slot and returns them. */
	default class_1799 method_5434(int slot, int amount) {
		class_1799 stack = method_5438(slot);
		if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
		class_1799 taken = stack.method_7972();
		taken.method_7939(Math.min(amount, stack.method_7947()));
		stack.method_7934(taken.method_7947());
		method_5447(slot, stack.method_7960() ? class_1799.field_8037 : stack);
		return taken;
	}
}
