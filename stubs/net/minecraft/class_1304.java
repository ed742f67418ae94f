package net.minecraft;

/** Stand-in for Minecraft's EquipmentSlot: the two hands and the four armour slots. */
public enum class_1304 {
	field_6173(false), field_6171(false), field_6166(true), field_6172(true), field_6174(true), field_6169(true);

	/** True for the armour slots (feet, legs, chest, head, in that order). */
	public final boolean armor;

	class_1304(boolean armor) { this.armor = armor; }
}
