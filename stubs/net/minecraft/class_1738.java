package net.minecraft;

/** Stand-in for Minecraft's ArmorItem: a material and the body slot it is worn in; its protection comes from the material. */
public class class_1738 extends class_1792 {
	public final class_6880<class_1741> material;
	public final class_8051 type;

	public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
		super(settings);
		this.material = material;
		this.type = type;
	}

	/** Stand-in for ArmorItem.Type: the four armour pieces and their equipment slot. */
	public enum class_8051 {
		field_41934(class_1304.field_6169), field_41935(class_1304.field_6174), field_41936(class_1304.field_6172), field_41937(class_1304.field_6166);

		public final class_1304 slot;

		class_8051(class_1304 slot) { this.slot = slot; }
	}
}
