package net.minecraft;

/** Stand-in for Minecraft's RenderLayer: a named way of drawing, with its texture (null for block layers); equal by both. */
public record class_1921(String name, class_2960 texture) {
	private static final class_1921 TRANSLUCENT = new class_1921("translucent", null);

	/** entity, cutout, both faces drawn */
	public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }

	/** entity, cutout */
	public static class_1921 method_23572(class_2960 texture) { return new class_1921("entity_cutout", texture); }

	/** entity, translucent and self-lit */
	public static class_1921 method_42600(class_2960 texture) { return new class_1921("entity_translucent_emissive", texture); }

	/** translucent blocks and fluids (block atlas) */
	public static class_1921 method_23583() { return TRANSLUCENT; }
}
