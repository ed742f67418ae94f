package net.minecraft;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Minecraft's RevengeGoal: targets the last living entity that hurt the mob (each hit once), unless of an excluded class. */
public class class_1399 extends class_1405 {
	private final List<Class<?>> noRevengeTypes;
	private int lastHandledHurtAge = -1;

	public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
		super(mob);
		this.noRevengeTypes = Arrays.asList(noRevengeTypes);
	}

	@Override
	public boolean method_6264() {
		class_1309 attacker = mob.getAttacker();
		return attacker != null && mob.getLastHurtAge() != lastHandledHurtAge && canTrack(attacker)
				&& noRevengeTypes.stream().noneMatch(c -> c.isInstance(attacker));
	}

	@Override
	public void method_6269() {
		lastHandledHurtAge = mob.getLastHurtAge();
		mob.method_5980(mob.getAttacker());
	}
}
