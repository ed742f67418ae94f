package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's FlowableFluid: a fluid with a source (still) and a flowing form. On each
 * scheduled fluid tick a flowing state recomputes its level from its neighbours (or dries up), then
 * the fluid falls into the block below if it can, else spreads sideways one level lower, towards the
 * nearest hole within method_15733 blocks (or every way when there is none); flowing fluid of its own kind counts as
 * a way through.
 */
public abstract class class_3609 extends class_3611 {
	public static final class_2746 field_15902 = class_2746.of("falling");
	/** Level of a flowing state, 1 to 8. */
	public static final class_2758 field_15900 = class_2758.of("level", 1, 8);
	private static final class_2350[] HORIZONTAL = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};

	@Override protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { builder.method_11667(field_15902); }

	/** The still (source) fluid. */
	public abstract class_3611 method_15751();

	/** The flowing fluid. */
	public abstract class_3611 method_15750();

	/** Whether two sources with ground below make a new source between them. */
	protected abstract boolean method_15737(class_1937 world);

	/** The fluid is about to wash away state at pos. */
	protected abstract void method_15730(class_1936 world, class_2338 pos, class_2680 state);

	/** How far sideways the fluid looks for a hole to flow towards. */
	protected abstract int method_15733(class_4538 world);

	/** Levels lost per block of flow. */
	protected abstract int method_15739(class_4538 world);

	public class_3610 getStill(boolean falling) { return method_15751().getDefaultState().method_11657(field_15902, falling); }

	public class_3610 getFlowing(int level, boolean falling) {
		return method_15750().getDefaultState().method_11657(field_15900, level).method_11657(field_15902, falling);
	}

	/** The fluid block's level for a fluid state: 0 for a source, 8 - level when flowing, plus 8 when falling. */
	protected static int method_15741(class_3610 state) {
		return state.isStill() ? 0 : 8 - Math.min(state.getLevel(), 8) + (state.method_11654(field_15902) ? 8 : 0);
	}

	@Override
	public void onScheduledTick(class_1937 world, class_2338 pos, class_3610 state) {
		if (!state.isStill()) {
			class_3610 updated = updatedState(world, pos);
			if (updated.method_15769()) {
				world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
				return;
			}
			if (updated != state) {
				state = updated;
				world.method_8652(pos, updated.getBlockState(), 3);
				world.method_39281(pos, updated.getFluid(), method_15789(world));
			}
		}
		spread(world, pos, state);
	}

	private class_3610 updatedState(class_1937 world, class_2338 pos) {
		int max = 0, sources = 0;
		for (class_2350 d : HORIZONTAL) {
			class_3610 n = world.method_8316(pos.method_10093(d));
			if (!method_15780(n.getFluid())) continue;
			if (n.isStill()) sources++;
			max = Math.max(max, n.getLevel());
		}
		if (sources >= 2 && method_15737(world)) {
			class_2338 down = pos.method_10074();
			class_3610 below = world.method_8316(down);
			if (world.method_8320(down).method_26212(world, down) || method_15780(below.getFluid()) && below.isStill()) return getStill(false);
		}
		if (method_15780(world.method_8316(pos.method_10084()).getFluid())) return getFlowing(8, true);
		int level = max - method_15739(world);
		return level <= 0 ? class_3611.EMPTY.getDefaultState() : getFlowing(level, false);
	}

	private void spread(class_1937 world, class_2338 pos, class_3610 state) {
		class_2338 down = pos.method_10074();
		if (canFlowInto(world, down, class_2350.field_11033)) {
			flowInto(world, down, getFlowing(8, true));
			// a source surrounded by three sources spreads sideways as well
			if (!state.isStill() || sourcesAround(world, pos) < 3) return;
		} else if (!state.isStill() && method_15780(world.method_8316(down).getFluid())) return;
		int level = state.method_11654(field_15902) ? 7 : state.getLevel() - method_15739(world);
		if (level <= 0) return;
		List<class_2350> ways = new ArrayList<>();
		int nearest = Integer.MAX_VALUE;
		for (class_2350 d : HORIZONTAL) {
			class_2338 n = pos.method_10093(d);
			if (!passable(world, n, d)) continue;
			int dist = isHole(world, n) ? 0 : holeDistance(world, n, pos, 1);
			if (dist < nearest) { ways.clear(); nearest = dist; }
			if (dist == nearest) ways.add(d);
		}
		for (class_2350 d : ways) if (canFlowInto(world, pos.method_10093(d), d)) flowInto(world, pos.method_10093(d), getFlowing(level, false));
	}

	private int sourcesAround(class_1937 world, class_2338 pos) {
		int n = 0;
		for (class_2350 d : HORIZONTAL) {
			class_3610 f = world.method_8316(pos.method_10093(d));
			if (method_15780(f.getFluid()) && f.isStill()) n++;
		}
		return n;
	}

	/** Blocks to the nearest hole reachable sideways from pos (not going back to from), or 1000. */
	private int holeDistance(class_1937 world, class_2338 pos, class_2338 from, int depth) {
		int best = 1000;
		if (depth >= method_15733(world)) return best;
		for (class_2350 d : HORIZONTAL) {
			class_2338 n = pos.method_10093(d);
			if (n.equals(from) || !passable(world, n, d)) continue;
			if (isHole(world, n)) return depth;
			best = Math.min(best, holeDistance(world, n, pos, depth + 1));
		}
		return best;
	}

	/** Air and replaceable blocks take the fluid; a block holding fluid only if that fluid may be replaced. */
	private boolean canFlowInto(class_1937 world, class_2338 pos, class_2350 direction) {
		class_2680 target = world.method_8320(pos);
		class_3610 held = target.method_26227();
		if (!held.method_15769()) return held.canBeReplacedWith(world, pos, this, direction);
		return target.method_26215() || target.method_45474();
	}

	/** The fluid can flow into pos, or already flows through it. */
	private boolean passable(class_1937 world, class_2338 pos, class_2350 direction) {
		class_3610 held = world.method_8316(pos);
		return method_15780(held.getFluid()) && !held.isStill() || canFlowInto(world, pos, direction);
	}

	/** Below pos the fluid can fall, or there is more of it already. */
	private boolean isHole(class_1937 world, class_2338 pos) {
		class_2338 down = pos.method_10074();
		return method_15780(world.method_8316(down).getFluid()) || canFlowInto(world, down, class_2350.field_11033);
	}

	private void flowInto(class_1937 world, class_2338 pos, class_3610 fluid) {
		class_2680 old = world.method_8320(pos);
		if (!old.method_26215()) method_15730(world, pos, old);
		world.method_8652(pos, fluid.getBlockState(), 3);
	}
}
