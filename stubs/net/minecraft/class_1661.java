package net.minecraft;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Minecraft's PlayerInventory: 36 main slots (the selected hotbar slot is the main hand), 4 armour slots and the off hand. */
public class class_1661 implements class_1263 {
	public final class_1657 player;
	public final List<class_1799> main = stacks(36), armor = stacks(4), offHand = stacks(1); // armour: feet, legs, chest, head
	public int selectedSlot; // 0-8

	public class_1661(class_1657 player) { this.player = player; }

	private static List<class_1799> stacks(int n) {
		class_1799[] a = new class_1799[n];
		Arrays.fill(a, class_1799.field_8037);
		return Arrays.asList(a);
	}

	/** Slots 0-35 main, 36-39 armour, 40 off hand. */
	@Override public int method_5439() { return 41; }
	@Override public class_1799 method_5438(int slot) { return list(slot).get(slot < 36 ? slot : slot < 40 ? slot - 36 : 0); }
	@Override public void method_5447(int slot, class_1799 stack) { list(slot).set(slot < 36 ? slot : slot < 40 ? slot - 36 : 0, stack); }
	private List<class_1799> list(int slot) { return slot < 36 ? main : slot < 40 ? armor : offHand; }

	/** Whether some slot holds the same item and components. */
	public boolean contains(class_1799 stack) {
		for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960() && class_1799.method_31577(method_5438(i), stack)) return true;
		return false;
	}

	/** getArmorStack: 0 feet .. 3 head. */
	public class_1799 method_7372(int slot) { return armor.get(slot); }

	/** The stack in an equipment slot (the player's equipment lives here). */
	public class_1799 get(class_1304 slot) {
		return slot == class_1304.field_6173 ? main.get(selectedSlot) : slot == class_1304.field_6171 ? offHand.get(0) : armor.get(armorIndex(slot));
	}

	public void set(class_1304 slot, class_1799 stack) {
		if (slot == class_1304.field_6173) main.set(selectedSlot, stack);
		else if (slot == class_1304.field_6171) offHand.set(0, stack);
		else armor.set(armorIndex(slot), stack);
	}

	private static int armorIndex(class_1304 slot) { return slot.ordinal() - 2; } // the armour slots follow the hands, feet first

	/** insertStack: merges into matching main stacks, then fills empty slots; true when all of it fit (the rest stays in the stack). */
	public boolean method_7394(class_1799 stack) {
		for (class_1799 s : main) {
			if (stack.method_7960()) break;
			if (s.method_7960() || !class_1799.method_31577(s, stack)) continue;
			int n = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
			s.method_7933(n);
			stack.method_7934(n);
		}
		for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
			if (!main.get(i).method_7960()) continue;
			main.set(i, stack.method_7972());
			stack.method_7939(0);
		}
		return stack.method_7960();
	}

	/** updateItems: each stack's inventory tick (slot index within its list; the selected one is selected). */
	public void updateItems() {
		for (int i = 0; i < main.size(); i++) main.get(i).inventoryTick(player.method_37908(), player, i, i == selectedSlot);
		for (int i = 0; i < armor.size(); i++) armor.get(i).inventoryTick(player.method_37908(), player, i, false);
		offHand.get(0).inventoryTick(player.method_37908(), player, 0, false);
	}
}
