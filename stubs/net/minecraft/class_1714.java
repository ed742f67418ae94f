package net.minecraft;

/** Stand-in for Minecraft's CraftingScreenHandler: slot 0 the result, 1-9 the 3x3 grid, 10-45 the player's main inventory. */
public class class_1714 extends class_1703 {
	public final class_1715 input = new class_1715(this, 3, 3);
	public final class_1277 result = new class_1277(1);
	public final class_1657 player;

	public class_1714(int syncId, class_1661 playerInventory) {
		super(syncId);
		player = playerInventory.player;
		method_7621(new class_1734(player, input, result, 0, 124, 35));
		for (int i = 0; i < 9; i++) method_7621(new class_1735(input, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
		for (int i = 0; i < 36; i++) method_7621(new class_1735(playerInventory, (i + 9) % 36, 8 + i % 9 * 18, i < 27 ? 84 + i / 9 * 18 : 142));
	}

	/** The grid changed: the result slot shows the matching recipe's result, or nothing. */
	@Override
	public void method_7609(class_1263 inventory) {
		result.method_5447(0, class_1867.findMatch(input).map(r -> r.result().method_7972()).orElse(class_1799.field_8037));
	}
}
