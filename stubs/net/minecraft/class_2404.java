package net.minecraft;

/** Stand-in for Minecraft's FluidBlock: the block holding a flowable fluid; its level property says which fluid state. */
public class class_2404 extends class_2248 {
	/** 0 for a source, 1 to 7 flowing (8 - fluid level), 8 and up falling. */
	public static final class_2758 field_11278 = class_2741.field_12538;
	/** The surface an entity can stand on: the lower half of the block. */
	public static final class_265 field_24412 = class_265.cuboid(0, 0, 0, 16, 8, 16);
	protected final class_3609 fluid;

	public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
		super(settings);
		this.fluid = fluid;
	}

	@Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11278); }

	@Override protected class_3610 getFluidState(class_2680 state) {
		int level = state.method_11654(field_11278);
		return level == 0 ? fluid.getStill(false) : level >= 8 ? fluid.getFlowing(8, true) : fluid.getFlowing(8 - level, false);
	}

	@Override protected void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
		world.method_39281(pos, state.method_26227().getFluid(), fluid.method_15789(world));
	}

	@Override protected void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
		world.method_39281(pos, state.method_26227().getFluid(), fluid.method_15789(world));
	}
}
