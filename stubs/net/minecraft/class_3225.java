package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

/** Stand-in for Minecraft's ServerPlayerInteractionManager: a player using and breaking blocks (host-only methods). */
public class class_3225 {
	private final class_3222 player;

	private class_2338 miningPos;
	private float miningProgress;

	public class_3225(class_3222 player) { this.player = player; }

	/** A right click with stack in hand: its use; unless that failed, the hand then holds what the use left (nothing once used up). */
	public class_1269 interactItem(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
		if (player.method_7325()) return class_1269.field_5811;
		class_1271<class_1799> r = stack.use(world, player, hand);
		if (r.result() != class_1269.field_5814) player.method_6122(hand, r.value().method_7960() ? class_1799.field_8037 : r.value());
		return r.result();
	}

	/** A left click on pos starts mining it: it breaks at once when one tick's share (calcBlockBreakingDelta) is whole, else over the next ticks. */
	public void startMining(class_2338 pos) {
		miningPos = pos.method_10062();
		miningProgress = 0;
		update();
	}

	/** Share of the block being mined broken so far (0 when nothing is mined). */
	public float miningProgress() { return miningPos == null ? 0 : miningProgress; }

	/** Each player tick: the block being mined gains its breaking share with the held item; once whole, it is broken. */
	public void update() {
		if (miningPos == null) return;
		class_2680 state = player.method_37908().method_8320(miningPos);
		if (state.method_26215()) { miningPos = null; return; }
		miningProgress += state.calcBlockBreakingDelta(player, player.method_37908(), miningPos);
		if (miningProgress < 1) return;
		class_2338 pos = miningPos;
		miningPos = null;
		tryBreakBlock(pos);
	}

	/** UseBlockCallback first; if it passes, the block's own onUse; if that passes too, a held block item places its block against the face. */
	public class_1269 interactBlock(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
		class_1269 r = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
		if (r != class_1269.field_5811) return r;
		r = world.method_8320(hit.method_17777()).onUse(world, hit.method_17777(), player, hit);
		if (r != class_1269.field_5811 || !(stack.method_7909() instanceof class_1747 item)) return r;
		return item.place(world, hit.method_17777().method_10093(hit.method_17780()), player, stack) ? class_1269.field_5812 : class_1269.field_5811;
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
