package net.minecraft;

/** Stand-in for Minecraft's Block: a block type with its states (from its properties) and what it drops. */
public class class_2248 extends class_4970 implements class_1935 {
	protected final class_2689<class_2248, class_2680> stateManager;

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
		method_9515(builder);
		stateManager = builder.build(class_2680::new);
	}

	/** Declares the block's state properties. */
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }

	public class_2680 method_9564() { return stateManager.getDefaultState(); }

	public class_2689<class_2248, class_2680> method_9595() { return stateManager; }

	/** Client-side effects for a block near the player (sounds, particles). */
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) { }

	/** Drops what the block at pos drops, as if broken without a tool (washed away, exploded...). */
	public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, class_2586 blockEntity) {
		dropStacks(state, world, pos, class_1799.field_8037);
	}

	/** Its own item (none for air or a dropsNothing block), then its onStacksDropped (experience). Server worlds only. */
	public static void dropStacks(class_2680 state, class_1936 world, class_2338 pos, class_1799 tool) {
		if (!(world instanceof class_3218 sw)) return;
		class_2248 block = state.method_26204();
		class_1792 item = block.method_8389();
		if (!block.settings.dropsNothing && item != class_1802.field_8162)
			sw.method_8649(new class_1542(sw, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(item)));
		block.onStacksDropped(state, sw, pos, tool, true);
	}

	/** After a player broke the block with tool: it drops only when the tool may harvest it. */
	public void afterBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_1799 tool) {
		if (canHarvest(state, tool)) dropStacks(state, world, pos, tool);
	}

	@Override public String toString() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
	}
}
