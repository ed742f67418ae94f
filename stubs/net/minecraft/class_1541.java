package net.minecraft;

/** Stand-in for Minecraft's TntEntity: primed TNT (the mod only checks for it as a damage source). */
public class class_1541 extends class_1297 {
	public class_1541(class_1299<? extends class_1541> type, class_1937 world) { super(type, world); }

	@Override protected void method_5693(class_2945.class_9222 builder) { }
	@Override protected void method_5749(class_2487 nbt) { }
	@Override protected void method_5652(class_2487 nbt) { }
}
