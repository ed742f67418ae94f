package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult: an ActionResult with a value (the stack left in hand). */
public record class_1271<T>(class_1269 result, T value) {
	public static <T> class_1271<T> pass(T value) { return new class_1271<>(class_1269.field_5811, value); }
	public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }
	public static <T> class_1271<T> method_29237(T value, boolean swingHand) { return new class_1271<>(class_1269.method_29236(swingHand), value); }
}
