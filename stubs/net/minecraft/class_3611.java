package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's Fluid: a kind of fluid, with its states, bucket, tick rate and the block it places. */
public abstract class class_3611 {
	/** No fluid: the fluid state of every block that holds none. */
	public static final class_3611 EMPTY = class_2378.method_10230(class_7923.field_41173, class_2960.method_60656("empty"), new class_3611() {
		@Override public int method_15779(class_3610 state) { return 0; }
		@Override public boolean method_15793(class_3610 state) { return false; }
		@Override public class_1792 method_15774() { return class_1802.field_8162; }
		@Override public int method_15789(class_4538 world) { return 0; }
		@Override protected float method_15784() { return 0; }
		@Override protected class_2680 method_15790(class_3610 state) { return class_2246.field_10124.method_9564(); }
		@Override protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) { return true; }
	});
	protected final class_2689<class_3611, class_3610> stateManager;

	protected class_3611() {
		class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
		method_15775(builder);
		stateManager = builder.build(class_3610::new);
	}

	protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { }

	public class_3610 getDefaultState() { return stateManager.getDefaultState(); }

	public abstract int method_15779(class_3610 state);

	public abstract boolean method_15793(class_3610 state);

	/** Same kind of fluid (still and flowing of one fluid match). */
	public boolean method_15780(class_3611 fluid) { return fluid == this; }

	public abstract class_1792 method_15774();

	/** Ticks between two flow steps. */
	public abstract int method_15789(class_4538 world);

	protected abstract float method_15784();

	/** The block that holds this fluid state. */
	protected abstract class_2680 method_15790(class_3610 state);

	/** Sound of filling a bucket with this fluid. */
	public Optional<class_3414> method_32359() { return Optional.empty(); }

	/** Whether fluid, flowing in from direction, may take the place of state. */
	protected abstract boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction);

	/** A fluid tick scheduled with the world's method_39281 came due and pos still holds this fluid; plain fluids do not move. */
	public void onScheduledTick(class_1937 world, class_2338 pos, class_3610 state) { }

	@Override public String toString() {
		class_2960 id = class_7923.field_41173.method_10221(this);
		return id == null ? getClass().getSimpleName() : id.toString();
	}
}
