package net.minecraft;

/** Stand-in for Minecraft's WitherEntity: a boss monster whose mobTick regenerates 1 health a second. */
public class class_1528 extends class_1588 {
	public class_1528(class_1299<? extends class_1528> type, class_1937 world) { super(type, world); }

	/** mobTick (a mixin target: the mod replaces a young Wither here). */
	@Override
	protected void method_5958() {
		super.method_5958();
		if (field_6012 % 20 == 0) method_6025(1.0f);
	}
}
