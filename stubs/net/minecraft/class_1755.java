package net.minecraft;

/** Stand-in for Minecraft's BucketItem: a bucket holding a fluid (EMPTY for the empty bucket) that fills from a source or places its fluid. */
public class class_1755 extends class_1792 {
	public final class_3611 fluid;

	public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
		super(settings);
		this.fluid = fluid;
	}

	/** Right click: an empty bucket takes the first fluid source the player looks at (its fill sound plays); a full one places its source before the first block looked at. */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		boolean empty = fluid == class_3611.EMPTY;
		class_243 eye = user.method_33571(), step = user.method_5720().method_1021(0.05);
		class_2338 before = null;
		for (int i = 0; i <= 90; i++) { // 4.5 blocks of reach
			class_2338 pos = class_2338.method_49638(eye.method_1019(step.method_1021(i)));
			class_2680 state = world.method_8320(pos);
			class_3610 held = state.method_26227();
			if (empty && held.isStill() && !held.method_15769()) {
				class_3611 taken = held.getFluid();
				world.method_8652(pos, class_2246.field_10124.method_9564(), 11);
				taken.method_32359().ifPresent(s -> world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), s, class_3419.field_15245, 1.0f, 1.0f));
				return class_1271.method_29237(class_5328.method_30012(stack, user, new class_1799(taken.method_15774())), world.field_9236);
			}
			if (!state.method_26215() && held.method_15769()) {
				if (empty || before == null) break;
				world.method_8652(before, ((class_3609) fluid).getStill(false).getBlockState(), 11);
				return class_1271.method_29237(user.method_7337() ? stack : new class_1799(class_1802.field_8550), world.field_9236);
			}
			before = pos;
		}
		return class_1271.pass(stack);
	}
}
