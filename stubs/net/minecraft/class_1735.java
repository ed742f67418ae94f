package net.minecraft;

/** Stand-in for Minecraft's Slot: one slot of an inventory as shown in a screen handler. */
public class class_1735 {
	public final class_1263 field_7871; // inventory
	public final int index, x, y;
	public int id;

	public class_1735(class_1263 inventory, int index, int x, int y) {
		this.field_7871 = inventory;
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public class_1799 method_7677() { return field_7871.method_5438(index); }
	public void method_53512(class_1799 stack) { field_7871.method_5447(index, stack); }
	public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); }
	/** After a player took stack out of this slot. */
	public void method_7667(class_1657 player, class_1799 stack) { }
}
