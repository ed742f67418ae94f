package net.minecraft;

import java.util.EnumSet;

/** Stand-in for Minecraft's SwimGoal: in water or lava the mob keeps jumping (80% of ticks), so it floats up. */
public class class_1347 extends class_1352 {
	private final class_1308 mob;

	public class_1347(class_1308 mob) {
		this.mob = mob;
		method_6265(EnumSet.of(class_4134.JUMP));
	}

	@Override public boolean method_6264() { return mob.method_5799() || mob.method_5771(); }
	@Override public boolean method_38846() { return true; }

	@Override
	public void method_6268() {
		if (mob.method_59922().method_43057() < 0.8f) mob.method_5993().method_6233();
	}
}
