package net.minecraft;

/** Stand-in for Minecraft's ActionResult: success, consume, pass, fail. */
public enum class_1269 {
	field_5812, field_21466, field_5811, field_5814;

	/** Success (the hand swings) or consume. */
	public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : field_21466; }
}
