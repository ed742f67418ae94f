package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ScreenHandler: the slots of an open container screen. */
public abstract class class_1703 {
	public final int syncId;
	public final List<class_1735> slots = new ArrayList<>();

	protected class_1703(int syncId) { this.syncId = syncId; }

	protected class_1735 method_7621(class_1735 slot) {
		slot.id = slots.size();
		slots.add(slot);
		return slot;
	}

	public class_1735 method_7611(int index) { return slots.get(index); }

	/** An inventory shown by this handler changed. */
	public void method_7609(class_1263 inventory) { }

	/** A click on a slot with an empty cursor: takes the whole stack out (it goes to the cursor, returned) and tells the slot. */
	public class_1799 takeFromSlot(int index, class_1657 player) {
		class_1735 slot = method_7611(index);
		if (slot.method_7677().method_7960()) return class_1799.field_8037;
		class_1799 taken = slot.method_7671(slot.method_7677().method_7947());
		slot.method_7667(player, taken);
		return taken;
	}
}
