package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

/** Stand-in for Minecraft's ServerPlayerInteractionManager: a player using and breaking blocks (host-only methods). */
public class class_3225 {
	private final class_3222 player;

	public class_3225(class_3222 player) { this.player = player; }

	/** UseBlockCallback first; if it passes, the block's own onUse. */
	public class_1269 interactBlock(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
		class_1269 r = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
		if (r != class_1269.field_5811) return r;
		return world.method_8320(hit.method_17777()).onUse(world, hit.method_17777(), player, hit);
	}

	/**
	 * Breaks the block in the player's world: the held item must be able to mine it and PlayerBlockBreakEvents.BEFORE must
	 * allow it; then the block is removed and, unless in creative, the item is used (postMine) and the block's afterBreak
	 * drops its stacks if the tool may harvest it.
	 */
	public boolean tryBreakBlock(class_2338 pos) {
		class_3218 world = player.method_51469();
		class_2680 state = world.method_8320(pos);
		class_1799 stack = player.method_6047();
		if (state.method_26215() || !stack.method_7909().method_7885(state, world, pos, player)) return false;
		if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, null)) return false;
		if (!world.method_8650(pos, false) || player.method_7337()) return true;
		class_1799 tool = stack.method_7972();
		stack.method_7909().method_7879(stack, world, state, pos, player);
		state.method_26204().afterBreak(world, player, pos, state, tool);
		return true;
	}
}
