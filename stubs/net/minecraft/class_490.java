package net.minecraft;

/**
 * Stand-in for Minecraft's InventoryScreen: the player's 36 main slots (three rows, the hotbar below) in a 176 x 166 panel
 * centred on the screen; the stack under the mouse
 * shows its tooltip (items themselves are not drawn).
 */
public class class_490 extends class_437 {
	private final class_1657 player;

	public class_490(class_1657 player) {
		super(class_2561.method_43470("Inventory"));
		this.player = player;
	}

	/** Host-only: the top-left corner of main slot i's 16 x 16 item (0-8 the hotbar, 9-35 the rows above it). */
	public int slotX(int i) { return (field_22789 - 176) / 2 + 8 + i % 9 * 18; }
	public int slotY(int i) { return (field_22790 - 166) / 2 + (i < 9 ? 142 : 66 + i / 9 * 18); }

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int x = (field_22789 - 176) / 2, y = (field_22790 - 166) / 2;
		context.method_25294(x, y, x + 176, y + 166, 0xFFC6C6C6);
		for (int i = 0; i < 36; i++) {
			class_1799 stack = player.method_31548().main.get(i);
			int sx = slotX(i), sy = slotY(i);
			if (!stack.method_7960() && mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17)
				context.drawTooltip(stack.getTooltip(class_1792.class_9635.DEFAULT, class_1836.BASIC), mouseX, mouseY);
		}
	}
}
