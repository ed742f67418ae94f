package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerEntity: a named living entity with an inventory (holding its hands and armour), a game mode, levels and received chat. */
public abstract class class_1657 extends class_1309 {
	private final String name;
	private final class_1661 inventory = new class_1661(this);
	public class_1703 field_7512; // currentScreenHandler: the open screen's handler (null: none open)
	public GameMode gameMode = GameMode.SURVIVAL;
	public int experienceLevel;
	/** Chat and overlay lines sent to this player, in order. */
	public final List<Message> messages = new ArrayList<>();

	public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
	public record Message(class_2561 text, boolean overlay) { }

	protected class_1657(class_1937 world, String name) {
		super(class_1299.field_6097, world);
		this.name = name;
	}

	@Override public class_2561 method_5477() { return class_2561.method_43470(name); }
	public boolean method_7337() { return gameMode == GameMode.CREATIVE; }
	public boolean method_7325() { return gameMode == GameMode.SPECTATOR; }
	public class_1661 method_31548() { return inventory; }
	public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); }
	/** addExperienceLevels (never below 0). */
	public void method_7316(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

	@Override public class_1799 method_6118(class_1304 slot) { return inventory.get(slot); }
	@Override public void method_5673(class_1304 slot, class_1799 stack) { inventory.set(slot, stack); }

	/** Creative and spectator players take no damage except from the void. */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if ((method_7337() || method_7325()) && !source.method_49708(class_8111.OUT_OF_WORLD)) return false;
		return super.method_5643(source, amount);
	}

	/** dropItem: thrown from below the eyes along the look direction (null for an empty stack). */
	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
		if (stack.method_7960()) return null;
		class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
		item.method_18799(method_5720().method_1021(0.3));
		method_37908().method_8649(item);
		return item;
	}

	/** attack: hits target for the attack damage attribute plus the held item's main-hand attack damage; a living target hit is then hit by the item (postHit). */
	public void attack(class_1297 target) {
		class_1799 stack = method_6047();
		double damage = method_45325(class_5134.field_23721);
		for (class_9285.Entry e : stack.method_7909().attributeModifiers.modifiers())
			if (e.attribute() == class_5134.field_23721 && e.slot() == class_1304.field_6173 && e.modifier().operation() == class_1322.class_1323.field_6328) damage += e.modifier().value();
		if (target.method_5643(method_48923().method_48802(this), (float) damage) && target instanceof class_1309 living) stack.postHit(living, this);
	}

	/** Uses a hand on an entity: a mob's interactMob answers. */
	public class_1269 interact(class_1297 entity, class_1268 hand) {
		return entity instanceof class_1308 mob ? mob.method_5992(this, hand) : class_1269.field_5811;
	}

	/** The living tick, then each inventory stack's tick. */
	@Override
	public void method_6007() {
		super.method_6007();
		inventory.updateItems();
	}
}
