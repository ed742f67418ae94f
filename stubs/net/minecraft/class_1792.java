package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's Item: settings (stack size, durability, rarity, remainder) and the use/tooltip/mining hooks a stack delegates to. */
public class class_1792 implements class_1935 {
	/** Block to its BlockItem, filled when a BlockItem is created. */
	public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
	public final int maxCount, maxDamage;
	public final class_1814 rarity;
	public final class_1792 recipeRemainder;
	public final boolean fireproof;
	public final class_9285 attributeModifiers;

	public class_1792(class_1793 settings) {
		maxCount = settings.maxCount; maxDamage = settings.maxDamage; rarity = settings.rarity;
		recipeRemainder = settings.recipeRemainder; fireproof = settings.fireproof; attributeModifiers = settings.attributeModifiers;
	}

	public static class_1792 method_7867(class_2248 block) { return BLOCK_ITEMS.getOrDefault(block, class_1802.field_8162); }

	@Override public class_1792 method_8389() { return this; }

	/** Right click with the item: plain items do nothing. */
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.pass(user.method_5998(hand)); }

	/** Called when a use that took method_7881 ticks ends. */
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; }

	public int method_7881(class_1799 stack, class_1309 user) { return 0; }

	public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }

	/** Ticked for every stack in an entity's inventory. */
	public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) { }

	public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) { }

	/** Name: the translation key built from the registry id (no language files are loaded). */
	public class_2561 method_7864(class_1799 stack) {
		class_2960 id = class_7923.field_41178.method_10221(this);
		return class_2561.method_43470(id == null ? "item.unregistered" : "item." + id.toString().replace(':', '.'));
	}

	public float method_58404(class_1799 stack, class_2680 state) { return 1.0F; }

	/** Whether mining the block with this item yields its drops: plain items carry no tool rules. */
	public boolean isCorrectForDrops(class_1799 stack, class_2680 state) { return false; }

	public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) { return true; }

	/** After a block was mined with the item; true when the item is a tool that reacted. */
	public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) { return false; }

	/** After the item hit an entity; true when the item is a weapon that reacted. */
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }

	@Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

	/** Stand-in for Item.Settings. */
	public static class class_1793 {
		int maxCount = 64, maxDamage;
		class_1814 rarity = class_1814.field_8906;
		class_1792 recipeRemainder;
		boolean fireproof;
		class_9285 attributeModifiers = class_9285.EMPTY;

		public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
		/** Damageable items stack to one. */
		public class_1793 maxDamage(int maxDamage) { this.maxDamage = maxDamage; this.maxCount = 1; return this; }
		public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
		public class_1793 method_7896(class_1792 remainder) { this.recipeRemainder = remainder; return this; }
		public class_1793 method_24359() { this.fireproof = true; return this; }
		public class_1793 method_57348(class_9285 modifiers) { this.attributeModifiers = modifiers; return this; }
	}

	/** Stand-in for Item.TooltipContext. */
	public interface class_9635 {
		class_9635 DEFAULT = new class_9635() { };
	}
}
