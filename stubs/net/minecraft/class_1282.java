package net.minecraft;

/** Stand-in for Minecraft's DamageSource: a damage type with the entity that dealt it and the one behind it. */
public class class_1282 {
	private final class_5321<class_8110> type;
	private final class_1297 source, attacker;

	public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
		this.type = type;
		this.source = source;
		this.attacker = attacker;
	}

	/** The entity that dealt the damage directly (e.g. the projectile). */
	public class_1297 method_5526() { return source; }

	/** The entity responsible (e.g. the one that shot the projectile). */
	public class_1297 method_5529() { return attacker; }

	public boolean method_49708(class_5321<class_8110> key) { return type == key; }

	@Override public String toString() { return "DamageSource(" + type.method_29177() + (attacker != null ? ", by " + attacker : "") + ")"; }
}
