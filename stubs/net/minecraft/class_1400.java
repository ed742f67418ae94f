package net.minecraft;

import java.util.Comparator;
import java.util.function.Predicate;

/**
 * Stand-in for Minecraft's ActiveTargetGoal: with a 1 in reciprocalChance chance per check, targets the
 * nearest entity of the class within follow range that passes the predicate. The stand-in has no
 * occlusion or paths, so checkVisibility and checkCanNavigate change nothing.
 */
public class class_1400<T extends class_1309> extends class_1405 {
	protected final Class<T> targetClass;
	private final int reciprocalChance;
	private final Predicate<class_1309> predicate;
	protected class_1309 field_6644; // the target found by canStart

	public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
		this(mob, targetClass, 10, checkVisibility, false, null);
	}

	public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate, Predicate<class_1309> predicate) {
		super(mob);
		this.targetClass = targetClass;
		this.reciprocalChance = reciprocalChance;
		this.predicate = predicate;
	}

	@Override
	public boolean method_6264() {
		if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) return false;
		double r = followRange();
		field_6644 = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(r, 4.0, r),
				t -> canTrack(t) && (predicate == null || predicate.test(t)) && mob.method_5858(t) <= r * r)
				.stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
		return field_6644 != null;
	}

	@Override public void method_6269() { mob.method_5980(field_6644); }

	@Override
	public void method_6270() {
		super.method_6270();
		field_6644 = null;
	}
}
