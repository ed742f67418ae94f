package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's LivingEntity: health through attributes, damage and death, effects, hands and armour, walking and falling. */
public abstract class class_1309 extends class_1297 {
	private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
	private final class_5131 attributes;
	private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private class_1799 activeStack = class_1799.field_8037;
	private class_1268 activeHand = class_1268.field_5808;
	private int useTimeLeft;
	private float lastDamageTaken, movementSpeed;
	private boolean dead;
	public float field_6283, field_6241; // bodyYaw, headYaw
	public float field_6220; // prevBodyYaw, set each base tick
	public final class_8080 field_42108 = new class_8080(); // limb animator, driven by travel
	public int field_6235, field_6213; // hurtTime, deathTime
	/** Movement input (sideways, upward, forward) handed to travel each tick. */
	public float field_6212, field_6227, field_6250;
	protected boolean field_6282; // jumping
	/** Host-only: the jump key held (the client's input, for a player). */
	public void setJumping(boolean jumping) { field_6282 = jumping; }

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		class_5132 defaults = class_5135.get(type);
		if (defaults == null) throw new IllegalStateException("No default attributes for " + type);
		attributes = new class_5131(defaults);
		for (class_1304 slot : class_1304.values()) equipment.put(slot, class_1799.field_8037);
		method_6033(method_6063());
		if (attributes.hasAttribute(class_5134.field_23719)) movementSpeed = (float) method_45325(class_5134.field_23719);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(HEALTH, 1.0f); }

	// ── health and attributes ──
	public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.getInstance(attribute); }
	public double method_45325(class_6880<class_1320> attribute) { return attributes.getValue(attribute); }
	public float method_6032() { return field_6011.method_12789(HEALTH); }
	public void method_6033(float health) { field_6011.method_12778(HEALTH, Math.max(0.0f, Math.min(health, method_6063()))); }
	public float method_6063() { return (float) method_45325(class_5134.field_23716); }
	public void method_6025(float amount) { if (method_6032() > 0) method_6033(method_6032() + amount); }
	public boolean method_29504() { return method_6032() <= 0; }
	@Override public boolean method_5805() { return !method_31481() && method_6032() > 0; }
	public boolean method_6109() { return false; }
	public float method_6029() { return movementSpeed; }

	public boolean method_18395(class_1309 target) { return target.method_5805(); }

	// ── damage and death ──
	/** Lowers health; within the immunity ticks only the part above the last hit counts. At 0, the totem check, then death. */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_37908().field_9236 || method_31481() || method_29504()) return false;
		float dealt = amount;
		if (field_6008 > 10) {
			if (amount <= lastDamageTaken) return false;
			dealt = amount - lastDamageTaken;
		} else {
			field_6008 = 20;
			field_6235 = 10;
		}
		lastDamageTaken = amount;
		method_6033(method_6032() - dealt);
		class_1297 direct = source.method_5526();
		if (direct != null && !method_29504()) method_6005(0.4, direct.method_23317() - method_23317(), direct.method_23321() - method_23321());
		if (method_29504()) {
			if (!method_6095(source)) {
				method_5783(method_6002(), 1.0f, method_6017());
				method_6078(source);
			}
		} else method_5783(method_6011(source), 1.0f, method_6017());
		return true;
	}

	/** The stand-in has no totem item, so nothing saves the entity unless a mixin does. */
	protected boolean method_6095(class_1282 source) { return false; }

	/** Death: drops (server side), then the body stays until method_6108 removes it. */
	public void method_6078(class_1282 source) {
		if (method_31481() || dead) return;
		dead = true;
		if (!method_37908().field_9236) {
			if (method_27071()) for (class_1304 slot : class_1304.values()) {
				class_1799 stack = method_6118(slot);
				if (!stack.method_7960()) { method_5775(stack); method_5673(slot, class_1799.field_8037); }
			}
			int xp = method_6110();
			if (xp > 0) method_37908().method_8649(new class_1303(method_37908(), method_23317(), method_23318(), method_23321(), xp));
		}
	}

	/** Each tick while dead: the body is removed after 20 ticks. */
	protected void method_6108() {
		if (++field_6213 >= 20 && !method_37908().field_9236) method_5650(class_5529.field_26998);
	}

	/** The stand-in has no loot tables: a body drops what it holds and wears when this is true. */
	protected boolean method_27071() { return true; }
	protected int method_6110() { return 0; }

	@Override
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
		int damage = (int) Math.ceil((fallDistance - 3.0f) * damageMultiplier);
		if (damage <= 0) return false;
		method_5643(damageSource, damage);
		return true;
	}

	/** Pushed away from the direction (x, z), e.g. from an attacker; knockback resistance lowers it. */
	public void method_6005(double strength, double x, double z) {
		if (attributes.hasAttribute(class_5134.field_23718)) strength *= 1.0 - method_45325(class_5134.field_23718);
		if (strength <= 0) return;
		field_6037 = true;
		class_243 v = method_18798(), push = new class_243(x, 0, z).method_1029().method_1021(strength);
		method_18800(v.field_1352 / 2 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - push.field_1350);
	}

	@Override protected void tickInVoid() { method_5643(method_48923().method_48829(), 4.0f); }

	protected class_3414 method_6011(class_1282 source) { return null; }
	protected class_3414 method_6002() { return null; }
	public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + 1.0f; }

	// ── status effects ──
	public boolean method_6092(class_1293 effect) {
		class_1293 old = effects.get(effect.getEffectType());
		if (old == null) { effects.put(effect.getEffectType(), effect); return true; }
		return old.upgrade(effect);
	}

	public boolean method_6016(class_6880<class_1291> type) { return effects.remove(type) != null; }

	/** hasStatusEffect: whether the effect is running on this entity. */
	public boolean method_6059(class_6880<class_1291> type) { return effects.containsKey(type); }

	public boolean method_6012() {
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}

	public Collection<class_1293> getStatusEffects() { return Collections.unmodifiableCollection(effects.values()); }

	// ── hands and armour ──
	public class_1799 method_6118(class_1304 slot) { return equipment.get(slot); }
	public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
	public class_1799 method_5998(class_1268 hand) { return method_6118(slotOf(hand)); }
	public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slotOf(hand), stack); }
	public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
	public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
	private static class_1304 slotOf(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }

	/** Feet, legs, chest, head. */
	public Iterable<class_1799> method_5661() {
		List<class_1799> out = new ArrayList<>();
		for (class_1304 slot : class_1304.values()) if (slot.armor) out.add(method_6118(slot));
		return out;
	}

	// ── using an item (eating, blocking) ──
	public void method_6019(class_1268 hand) {
		class_1799 stack = method_5998(hand);
		if (stack.method_7960() || !activeStack.method_7960()) return;
		activeStack = stack;
		activeHand = hand;
		useTimeLeft = stack.method_7909().method_7881(stack, this);
	}

	public void method_6021() { activeStack = class_1799.field_8037; useTimeLeft = 0; }
	public class_1799 method_6030() { return activeStack; }
	public class_1268 method_6058() { return activeHand; }
	public boolean method_6039() { return !activeStack.method_7960() && activeStack.method_7909().method_7853(activeStack) == class_1839.field_8949; }

	private void tickActiveItem() {
		if (activeStack.method_7960()) return;
		if (method_5998(activeHand) != activeStack) { method_6021(); return; }
		if (--useTimeLeft == 0 && !method_37908().field_9236) {
			class_1799 result = activeStack.finishUsing(method_37908(), this);
			method_6122(activeHand, result);
			method_6021();
		}
	}

	// ── tick ──
	@Override
	public void method_5773() {
		super.method_5773();
		tickActiveItem();
		if (!method_31481()) method_6007();
	}

	/** Base tick: air under water (drowning), immunity and hurt timers, death, status effects. */
	@Override
	public void method_5670() {
		super.method_5670();
		field_6220 = field_6283;
		if (method_6032() > method_6063()) method_6033(method_6063()); // max health went down (a modifier removed)
		if (method_5805()) {
			if (isSubmergedInWater()) {
				method_5855(method_6130(method_5669()));
				if (method_5669() <= -20) {
					method_5855(0);
					method_5643(method_48923().method_48824(), 2.0f);
				}
			} else if (method_5669() < 300) method_5855(Math.min(method_5669() + 4, 300));
		}
		if (field_6235 > 0) field_6235--;
		if (field_6008 > 0) field_6008--;
		if (method_29504() && !method_31481()) method_6108();
		// Regeneration heals 1 each time its remaining ticks reach a multiple of 50 >> amplifier (every tick from amplifier 6).
		for (class_1293 e : effects.values())
			if (e.getEffectType() == class_1294.field_5924 && e.getDuration() % Math.max(1, 50 >> e.getAmplifier()) == 0) method_6025(1.0f);
		effects.values().removeIf(e -> !e.tick());
	}

	protected int method_6130(int air) { return air - 1; }

	@Override
	public void method_5711(byte status) { super.method_5711(status); }

	/** The living tick: AI (alive only), jumping, then travel with the movement input. */
	public void method_6007() {
		if (method_29504()) {
			field_6212 = field_6227 = field_6250 = 0;
			field_6282 = false;
		} else method_6023();
		if (field_6282) {
			if (method_5799() || method_5771()) method_5762(0, 0.04, 0);
			else if (method_24828()) method_18800(method_18798().field_1352, 0.42, method_18798().field_1350);
		}
		method_6091(new class_243(field_6212, field_6227, field_6250));
	}

	/** AI step of the living tick, before travel: nothing for plain living entities (mobs run goals and mobTick here). */
	protected void method_6023() { }

	/** Moves by the velocity plus the input, then applies drag and gravity (lighter in fluids). */
	public void method_6091(class_243 movementInput) {
		boolean inFluid = method_5799() || method_5771();
		method_5724(inFluid || !method_24828() ? 0.02f : method_6029(), movementInput);
		method_5784(class_1313.field_6308, method_18798());
		class_243 v = method_18798();
		double drag = inFluid ? 0.8 : method_24828() ? 0.546 : 0.91;
		double vy = method_5740() ? v.field_1351 : v.field_1351 - (inFluid ? 0.02 : 0.08);
		method_18800(v.field_1352 * drag, vy * (inFluid ? 0.8 : 0.98), v.field_1350 * drag);
		// limbs swing with the horizontal distance moved this tick
		field_42108.update((float) Math.min(1.0, Math.hypot(method_23317() - prevX, method_23321() - prevZ) * 4.0), 0.4f);
	}

	public void method_5847(float headYaw) { field_6241 = headYaw; }

	/** Whether the entity can stand on top of this fluid. */
	public boolean method_26319(class_3610 fluid) { return false; }

	@Override
	protected boolean collidesWith(class_2680 state, class_2338 pos) {
		if (super.collidesWith(state, pos)) return true;
		class_3610 fluid = state.method_26227();
		return !fluid.method_15769() && method_26319(fluid) && method_5829().field_1322 >= pos.method_10264() + 1 - 1.0E-7;
	}

	// ── NBT ──
	@Override public void method_5652(class_2487 nbt) { nbt.method_10548("Health", method_6032()); }
	@Override public void method_5749(class_2487 nbt) { if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health")); }
}
