package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: the client's own player, mirroring its server player each client tick. */
public class class_746 extends class_1657 {
	public class_746(class_638 world, String name) { super(world, name); }

	/** Host-only, from the client tick: takes the server player's position, rotation, velocity, inventory (hands, armour), health, effects and game mode. */
	public void mirror(class_3222 p) {
		method_5814(p.method_23317(), p.method_23318(), p.method_23321());
		prevX = p.prevX; prevY = p.prevY; prevZ = p.prevZ;
		method_36456(p.method_36454());
		method_36457(p.method_36455());
		field_6283 = p.field_6283;
		field_6241 = p.field_6241;
		method_18799(p.method_18798());
		method_24830(p.method_24828());
		for (int i = 0; i < 36; i++) method_31548().main.set(i, p.method_31548().main.get(i).method_7972());
		method_31548().selectedSlot = p.method_31548().selectedSlot;
		for (class_1304 slot : class_1304.values()) method_5673(slot, p.method_6118(slot).method_7972());
		method_5996(class_5134.field_23716).setBaseValue(p.method_6063());
		method_6033(p.method_6032());
		method_6012();
		for (class_1293 e : p.getStatusEffects())
			method_6092(new class_1293(e.getEffectType(), e.getDuration(), e.getAmplifier(), e.isAmbient(), e.shouldShowParticles(), e.shouldShowIcon()));
		gameMode = p.gameMode;
		experienceLevel = p.experienceLevel;
	}
}
