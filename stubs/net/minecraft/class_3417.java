/*
 * Creates every listed sound when the class loads, each with the id its register or reference call
 * builds from the field name, by passing it to class_2378.method_47985 with
 * class_7923.field_41172; the class_3414 fields keep the comp_349 of the entry that call returns,
 * while the class_6880 fields keep the entry itself.
 */
package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered as minecraft:<field name> (the game's ids are not known here). */
public class class_3417 {
	public static final class_3414 field_14588 = register("field_14588");
	public static final class_3414 field_14627 = register("field_14627");
	public static final class_3414 field_14649 = register("field_14649");
	public static final class_3414 field_14671 = register("field_14671");
	public static final class_3414 field_14709 = register("field_14709");
	public static final class_3414 field_14733 = register("field_14733");
	public static final class_3414 field_14737 = register("field_14737");
	public static final class_3414 field_14773 = register("field_14773");
	public static final class_3414 field_14792 = register("field_14792");
	public static final class_3414 field_14833 = register("field_14833");
	public static final class_3414 field_14879 = register("field_14879");
	public static final class_3414 field_14880 = register("field_14880");
	public static final class_3414 field_14929 = register("field_14929");
	public static final class_3414 field_15007 = register("field_15007");
	public static final class_3414 field_15095 = register("field_15095");
	public static final class_3414 field_15136 = register("field_15136");
	public static final class_3414 field_15146 = register("field_15146");
	public static final class_3414 field_15150 = register("field_15150");
	public static final class_3414 field_15163 = register("field_15163");
	public static final class_3414 field_15195 = register("field_15195");
	public static final class_3414 field_15236 = register("field_15236");
	public static final class_3414 field_19149 = register("field_19149");
	public static final class_3414 field_21076 = register("field_21076");
	public static final class_3414 field_38068 = register("field_38068");
	public static final class_6880<class_3414> field_14581 = reference("field_14581");
	public static final class_6880<class_3414> field_15015 = reference("field_15015");
	public static final class_6880<class_3414> field_15152 = reference("field_15152");
	public static final class_6880<class_3414> field_21866 = reference("field_21866");

	private static class_3414 register(String name) { return reference(name).comp_349(); }

	private static class_6880<class_3414> reference(String name) {
		class_2960 id = class_2960.method_60656(name);
		return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
	}
}
