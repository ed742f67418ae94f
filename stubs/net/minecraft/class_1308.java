package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for Minecraft's MobEntity: goal and target selectors, navigation, move/look/jump controls, an attack target, despawning. */
public abstract class class_1308 extends class_1309 {
	public final class_1355 field_6201 = new class_1355(); // goalSelector
	public final class_1355 field_6185 = new class_1355(); // targetSelector
	protected int field_6194; // experiencePoints
	private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
	private final class_1408 navigation = new class_1408(this);
	private final class_1335 moveControl = new class_1335(this);
	private final class_1333 lookControl = new class_1333(this);
	private final class_1334 jumpControl = new class_1334(this);
	private class_1309 target, attacker;
	private int ambientSoundChance, lastHurtAge = -1;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		if (!world.field_9236) method_5959();
	}

	/** createMobAttributes: the living attributes plus a follow range of 16. */
	public static class_5132.class_5133 method_26828() {
		return class_5132.builder().add(class_5134.field_23716).add(class_5134.field_23718).add(class_5134.field_23719)
				.add(class_5134.field_23724).add(class_5134.field_47761).method_26868(class_5134.field_23717, 16.0);
	}

	/** canMobSpawn: the block below is not air. */
	public static boolean method_20636(class_1299<? extends class_1308> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
		return !world.method_8320(pos.method_10074()).method_26215();
	}

	/** initialize: called before a natural spawn; the stand-in has no per-spawn randomisation, so the group data passes through. */
	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) { return entityData; }

	/** initGoals: called once from the constructor on the server. */
	protected void method_5959() { }

	public class_1408 method_5942() { return navigation; }
	public class_1335 method_5962() { return moveControl; }
	public class_1333 method_5988() { return lookControl; }
	public class_1334 method_5993() { return jumpControl; }
	public class_1309 method_5968() { return target; }
	public void method_5980(class_1309 target) { this.target = target; }

	/** setPathfindingPenalty: kept for the node type (the straight-line navigation does not weigh it). */
	public void method_5941(class_7 type, float penalty) { pathfindingPenalties.put(type, penalty); }

	/** The server AI step of the living tick: ambient sound, target goals, goals, navigation, mobTick, then the controls. */
	@Override
	protected void method_6023() {
		if (method_37908().field_9236) return;
		if (field_5974.method_43048(1000) < ambientSoundChance++) {
			ambientSoundChance = -80;
			method_5783(method_5994(), 1.0f, method_6017());
		}
		boolean full = field_6012 % 2 == 0 || field_6012 <= 1; // goals are re-checked every other tick
		field_6185.tick(full);
		field_6201.tick(full);
		navigation.tick();
		method_5958();
		moveControl.tick();
		lookControl.tick();
		jumpControl.tick();
	}

	/** mobTick: the mob's own server AI step. */
	protected void method_5958() { }

	/** tryAttack: hits the target with the attack damage attribute. */
	public boolean method_6121(class_1297 target) {
		return target.method_5643(method_48923().method_48812(this), (float) method_45325(class_5134.field_23721));
	}

	/** Remembers the living attacker of accepted damage (for RevengeGoal). */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		boolean hurt = super.method_5643(source, amount);
		if (hurt && source.method_5529() instanceof class_1309 a) {
			attacker = a;
			lastHurtAge = field_6012;
		}
		return hurt;
	}

	public class_1309 getAttacker() { return attacker; }
	public int getLastHurtAge() { return lastHurtAge; }

	/** interactMob: a player uses a hand on this mob. */
	protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

	protected class_3414 method_5994() { return null; }

	@Override protected int method_6110() { return field_6194; }

	/** Removed in peaceful if disallowed there; otherwise, unless persistent, when the nearest player is over 128 blocks away. */
	@Override
	public void method_5982() {
		if (method_37908().method_8407() == class_1267.field_5801 && method_23734()) { method_31472(); return; }
		if (method_17326() || method_5947()) return;
		class_1657 player = method_37908().method_18460(this, -1.0);
		if (player == null) return;
		double d = player.method_5858(this);
		if (d > 128 * 128 && method_5974(d)) method_31472();
	}

	/** isDisallowedInPeaceful. */
	protected boolean method_23734() { return false; }
	/** canImmediatelyDespawn. */
	public boolean method_5974(double distanceSquared) { return true; }
	/** isPersistent: no name tags or picked-up items in the stand-in, so only overrides make a mob persistent. */
	public boolean method_17326() { return false; }
	/** cannotDespawn (in the game: while riding; the stand-in has no vehicles). */
	public boolean method_5947() { return false; }
}
