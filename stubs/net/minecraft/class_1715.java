package net.minecraft;

/** Stand-in for Minecraft's CraftingInventory: the crafting grid; every change tells its screen handler. */
public class class_1715 extends class_1277 {
	public final class_1703 handler;
	public final int width, height;

	public class_1715(class_1703 handler, int width, int height) {
		super(width * height);
		this.handler = handler;
		this.width = width;
		this.height = height;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		super.method_5447(slot, stack);
		handler.method_7609(this);
	}
}
