package net.minecraft;

/** Stand-in for Minecraft's TrackTargetGoal: a target goal keeps the mob's target while it stays valid and within follow range. */
public abstract class class_1405 extends class_1352 {
	protected final class_1308 mob;

	protected class_1405(class_1308 mob) {
		this.mob = mob;
		method_6265(java.util.EnumSet.of(class_4134.TARGET));
	}

	/** A living target the mob may attack: not itself, alive, allowed by canTarget, not a creative or spectator player. */
	protected boolean canTrack(class_1309 target) {
		return target != null && target != mob && target.method_5805() && mob.method_18395(target)
				&& !(target instanceof class_1657 p && (p.method_7337() || p.method_7325()));
	}

	protected double followRange() { return mob.method_45325(class_5134.field_23717); }

	@Override
	public boolean method_6266() {
		class_1309 target = mob.method_5968();
		return canTrack(target) && mob.method_5858(target) <= followRange() * followRange();
	}

	@Override public void method_6270() { mob.method_5980(null); }
}
