package net.minecraft;

/** Stand-in for Minecraft's BossBar: a name, a filled fraction, a colour and a style. */
public abstract class class_1259 {
	private class_2561 name;
	private float percent = 1.0f;
	private class_1260 color;
	private final class_1261 style;

	protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
		this.name = name;
		this.color = color;
		this.style = style;
	}

	public class_2561 getName() { return name; }
	public float getPercent() { return percent; }

	public void method_5413(class_2561 name) { this.name = name; }
	public void method_5408(float percent) { this.percent = percent; }
	public void method_5416(class_1260 color) { this.color = color; }

	/** Stand-in for BossBar.Color (the colours the mod uses). */
	public enum class_1260 { field_5782, field_5783, field_5784, field_5786 }

	/** Stand-in for BossBar.Style (the one the mod uses). */
	public enum class_1261 { field_5795 }
}
