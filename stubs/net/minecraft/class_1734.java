package net.minecraft;

/** Stand-in for Minecraft's CraftingResultSlot: taking the result uses up one item from each grid stack (leaving recipe remainders). */
public class class_1734 extends class_1735 {
	private final class_1715 input;

	public class_1734(class_1657 player, class_1715 input, class_1263 inventory, int index, int x, int y) {
		super(inventory, index, x, y);
		this.input = input;
	}

	@Override
	public void method_7667(class_1657 player, class_1799 stack) {
		for (int i = 0; i < input.method_5439(); i++) {
			class_1799 in = input.method_5438(i);
			if (in.method_7960()) continue;
			class_1792 remainder = in.method_7909().recipeRemainder;
			input.method_5434(i, 1);
			if (remainder == null) continue;
			if (input.method_5438(i).method_7960()) input.method_5447(i, new class_1799(remainder));
			else if (!player.method_31548().method_7394(new class_1799(remainder))) player.method_7328(new class_1799(remainder), false);
		}
	}
}
