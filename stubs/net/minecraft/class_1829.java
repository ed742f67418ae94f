package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's SwordItem (a tool item): durability from its material, wears by one per hit. */
public class class_1829 extends class_1792 {
	public final class_1832 material;

	public class_1829(class_1832 material, class_1792.class_1793 settings) {
		super(settings.maxDamage(material.method_8025()));
		this.material = material;
	}

	/** Main-hand attack damage: the base plus the material's bonus (added to the wielder's attack damage attribute). */
	public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
		return new class_9285(List.of(new class_9285.Entry(class_5134.field_23721,
				new class_1322(class_2960.method_60656("base_attack_damage"), baseAttackDamage + material.method_8028(), class_1322.class_1323.field_6328),
				class_1304.field_6173)));
	}

	@Override
	public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) { return !miner.method_7337(); }

	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		stack.method_7970(1, attacker, class_1304.field_6173);
		return true;
	}
}
