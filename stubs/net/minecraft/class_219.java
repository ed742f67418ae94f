package net.minecraft;

/** Stand-in for Minecraft's RandomChanceLootCondition: passes with the given probability. */
public record class_219(float chance) implements class_5341 {
	public static class_5341.class_210 method_932(float chance) { return () -> new class_219(chance); }

	@Override public boolean test(class_47 context) { return context.random.method_43057() < chance; }
}
