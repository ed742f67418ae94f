package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's DamageSources: one per world; damage without an attacker is one shared object per type. */
public class class_8942 {
	private final Map<class_5321<class_8110>, class_1282> shared = new HashMap<>();

	private class_1282 shared(class_5321<class_8110> type) { return shared.computeIfAbsent(type, t -> new class_1282(t, null, null)); }

	public class_1282 method_48795(class_5321<class_8110> type) { return shared(type); }

	public class_1282 method_48796(class_5321<class_8110> type, class_1297 attacker) { return new class_1282(type, attacker, attacker); }

	public class_1282 method_48802(class_1657 player) { return method_48796(class_8111.PLAYER_ATTACK, player); }

	public class_1282 method_48812(class_1309 attacker) { return method_48796(class_8111.field_42360, attacker); }

	public class_1282 method_48824() { return shared(class_8111.DROWN); }

	/** Falling into the void. */
	public class_1282 method_48829() { return shared(class_8111.OUT_OF_WORLD); }

	public class_1282 method_48831() { return shared(class_8111.MAGIC); }

	/** The kill command's damage. */
	public class_1282 method_51847() { return shared(class_8111.GENERIC_KILL); }

	/** Landing after a fall (the host passes it to method_5747). */
	public class_1282 fall() { return shared(class_8111.field_42347); }
}
