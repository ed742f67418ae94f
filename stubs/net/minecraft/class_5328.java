package net.minecraft;

/** Stand-in for Minecraft's ItemUsage: start using the held item; swap one used item for another. */
public class class_5328 {
	/** The player starts using the item in that hand (finishing later calls the item's method_7861). */
	public static class_1271<class_1799> method_29282(class_1937 world, class_1657 player, class_1268 hand) {
		player.method_6019(hand);
		return class_1271.method_29237(player.method_5998(hand), false);
	}

	/** Uses up one of inputStack and gives outputStack: returned in its place when the hand is now empty, else put in the inventory (dropped when full). Creative players keep their stack. */
	public static class_1799 method_30012(class_1799 inputStack, class_1657 player, class_1799 outputStack) {
		if (player.method_7337()) {
			if (!player.method_31548().contains(outputStack)) player.method_31548().method_7394(outputStack);
			return inputStack;
		}
		inputStack.method_7934(1);
		if (inputStack.method_7960()) return outputStack;
		if (!player.method_31548().method_7394(outputStack)) player.method_7328(outputStack, false);
		return inputStack;
	}
}
