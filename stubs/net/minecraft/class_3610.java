package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's FluidState: a fluid with its property values (level, falling). */
public class class_3610 extends class_2688<class_3611, class_3610> {
	public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> values) { super(fluid, values); }

	public class_3611 getFluid() { return owner; }

	/** 8 for a source or a falling column, less the farther it flowed; 0 for no fluid. */
	public int getLevel() { return owner.method_15779(this); }

	public boolean isStill() { return owner.method_15793(this); }

	public boolean method_15769() { return owner == class_3611.EMPTY; }

	public boolean method_15767(class_6862<class_3611> tag) { return tag.contains(class_7923.field_41173, owner); }

	public class_2680 getBlockState() { return owner.method_15790(this); }

	public boolean canBeReplacedWith(class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
		return owner.method_15777(this, world, pos, fluid, direction);
	}
}
