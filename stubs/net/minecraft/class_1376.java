/*
 * Picks a random level direction on start, then faces that offset from the eyes until lookTime
 * drops below zero.
 */
package net.minecraft;

import java.util.EnumSet;

/** Stand-in for Minecraft's LookAroundGoal: now and then (2% of checks) looks in a random direction for 20-39 ticks. */
public class class_1376 extends class_1352 {
	private final class_1308 mob;
	private double dx, dz;
	private int lookTime;

	public class_1376(class_1308 mob) {
		this.mob = mob;
		method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
	}

	@Override public boolean method_6264() { return mob.method_59922().method_43057() < 0.02f; }
	@Override public boolean method_6266() { return lookTime >= 0; }

	@Override
	public void method_6269() {
		double a = Math.PI * 2 * mob.method_59922().method_43058();
		dx = Math.cos(a);
		dz = Math.sin(a);
		lookTime = 20 + mob.method_59922().method_43048(20);
	}

	@Override
	public void method_6268() {
		lookTime--;
		mob.method_5988().lookAt(mob.method_23317() + dx, mob.method_23320(), mob.method_23321() + dz, 10.0f, 40.0f);
	}
}
