package net.minecraft;

import java.util.EnumSet;

/** Stand-in for Minecraft's MeleeAttackGoal: runs at the mob's target and hits it (tryAttack) when within reach, at most every 20 ticks. */
public class class_1366 extends class_1352 {
	protected final class_1314 mob;
	private final double speed;
	private final boolean pauseWhenMobIdle;
	private int cooldown;

	/** pauseWhenMobIdle: keep attacking even when the navigation has nothing to walk to. */
	public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
		this.mob = mob;
		this.speed = speed;
		this.pauseWhenMobIdle = pauseWhenMobIdle;
		method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
	}

	private static boolean attackable(class_1309 t) {
		return t != null && t.method_5805() && !(t instanceof class_1657 p && (p.method_7337() || p.method_7325()));
	}

	@Override public boolean method_6264() { return attackable(mob.method_5968()); }
	@Override public boolean method_6266() { return method_6264() && (pauseWhenMobIdle || !mob.method_5942().method_6357()); }
	@Override public boolean method_38846() { return true; }

	@Override
	public void method_6269() {
		mob.method_5942().startMovingTo(mob.method_5968(), speed);
		cooldown = 0;
	}

	@Override
	public void method_6270() {
		if (!attackable(mob.method_5968())) mob.method_5980(null);
		mob.method_5942().method_6340();
	}

	/** Reach: the target's box meets the mob's box grown by 0.8282 sideways. */
	@Override
	public void method_6268() {
		class_1309 target = mob.method_5968();
		if (target == null) return;
		mob.method_5988().method_6226(target, 30.0f, 30.0f);
		if (mob.method_5942().method_6357()) mob.method_5942().startMovingTo(target, speed);
		if (cooldown > 0) cooldown--;
		if (cooldown == 0 && mob.method_5829().method_1009(0.8282, 0.0, 0.8282).intersects(target.method_5829())) {
			cooldown = 20;
			mob.method_6121(target);
		}
	}
}
