package net.minecraft;

/** Stand-in for Minecraft's Items: the vanilla items the mod uses, registered under their ids. */
public class class_1802 {
	public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
	public static final class_1792 field_8550 = register("bucket", new class_1755(class_3611.EMPTY, new class_1792.class_1793().method_7889(16)));
	public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
	public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8606 = register("bone", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8137 = register("nether_star", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8907)));
	/**
	 * Unlike the game's netherite pickaxe, which is a pickaxe tool item, this is a plain item with
	 * only durability 2031 and fireproofing.
	 */
	public static final class_1792 field_22024 = register("netherite_pickaxe", new class_1792(new class_1792.class_1793().maxDamage(2031).method_24359()));
	public static final class_1792 field_8301 = register("end_crystal", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8904)));

	private static class_1792 register(String id, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
	}
}
