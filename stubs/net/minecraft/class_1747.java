package net.minecraft;

/** Stand-in for Minecraft's BlockItem: the item of a block; using it on a block face places the block. */
public class class_1747 extends class_1792 {
	public final class_2248 block;

	public class_1747(class_2248 block, class_1792.class_1793 settings) {
		super(settings);
		this.block = block;
		BLOCK_ITEMS.put(block, this);
	}

	/** Places the block's default state at pos when that cell is air and uses up one item (none for creative players). */
	public boolean place(class_1937 world, class_2338 pos, class_1657 player, class_1799 stack) {
		if (!world.method_8320(pos).method_26215()) return false;
		world.method_8652(pos, block.method_9564(), 3);
		if (!player.method_7337()) stack.method_7934(1);
		return true;
	}
}
