package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's ItemStack: an item, a count, a damage value and data components. */
public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
	private final class_1792 item;
	private int count, damage;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1935 item) { this(item, 1); }

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
	public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
	public boolean method_31574(class_1792 item) { return method_7909() == item; }
	public int method_7947() { return method_7960() ? 0 : count; }
	public void method_7939(int count) { if (this != field_8037) this.count = count; }
	public void method_7934(int amount) { method_7939(count - amount); }
	public void method_7933(int amount) { method_7939(count + amount); }
	public int method_7914() { return method_7960() ? 1 : item.maxCount; }

	public int method_7936() { return method_7960() ? 0 : item.maxDamage; }
	public boolean method_7963() { return method_7936() > 0; }
	public int method_7919() { return damage; }
	public void method_7974(int damage) { this.damage = Math.max(0, damage); }

	/** Wears the item by amount; at max damage the stack breaks (one item is used up). Creative players take no wear. */
	public void method_7970(int amount, class_1309 entity, class_1304 slot) {
		if (!method_7963() || entity instanceof class_1657 p && p.method_7337()) return;
		method_7974(damage + amount);
		if (damage >= method_7936()) { method_7934(1); damage = 0; }
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }
	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }

	/** A Toe Pick mixin target: whether the stack is the right tool to get drops from the block. */
	public boolean method_7951(class_2680 state) {
		return method_7909().isCorrectForDrops(this, state);
	}

	public class_1799 method_7972() {
		class_1799 copy = new class_1799(item, count);
		copy.damage = damage;
		copy.components.putAll(components);
		return copy;
	}

	/** Same item, count, damage and components. */
	public static boolean method_7973(class_1799 a, class_1799 b) {
		if (a == b) return true;
		if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
		return a.count == b.count && method_31577(a, b);
	}

	/** Same item, damage and components (count ignored): the stacks can merge. */
	public static boolean method_31577(class_1799 a, class_1799 b) {
		return a.method_7909() == b.method_7909() && a.damage == b.damage && a.components.equals(b.components);
	}

	// ── what the game does with a stack, delegated to its item ───────────────
	public class_1271<class_1799> use(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); }
	public class_1799 finishUsing(class_1937 world, class_1309 user) { return method_7909().method_7861(this, world, user); }
	public void inventoryTick(class_1937 world, class_1297 entity, int slot, boolean selected) { if (!method_7960()) item.method_7888(this, world, entity, slot, selected); }
	public boolean postHit(class_1309 target, class_1657 attacker) { return method_7909().method_7873(this, target, attacker); }
	public float getMiningSpeed(class_2680 state) { return method_7909().method_58404(this, state); }
	public class_2561 getName() { return method_7909().method_7864(this); }

	/** The tooltip lines: name first, then the item's own lines. */
	public List<class_2561> getTooltip(class_1792.class_9635 context, class_1836 type) {
		List<class_2561> lines = new ArrayList<>();
		lines.add(getName());
		method_7909().method_7851(this, context, lines, type);
		return lines;
	}

	@Override public String toString() { return method_7947() + " " + method_7909(); }
}
