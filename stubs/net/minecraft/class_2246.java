package net.minecraft;

import java.util.function.Function;

/** Stand-in for Minecraft's Blocks: the vanilla blocks the mod uses, registered under their ids. */
public class class_2246 {
	public static final class_2248 field_10124 = register("air", class_2248::new, settings().air());
	public static final class_2248 field_10340 = register("stone", class_2248::new, settings().method_9629(1.5F, 6.0F).method_29292());
	public static final class_2248 field_28888 = register("deepslate", class_2248::new, settings().method_9629(3.0F, 6.0F).method_29292());
	/**
	 * A plain block here, where vanilla's grass block has its own class with a snowy property and
	 * random ticks that spread it onto dirt.
	 */
	public static final class_2248 field_10219 = register("grass_block", class_2248::new, settings().method_9632(0.6F));
	public static final class_2248 field_10566 = register("dirt", class_2248::new, settings().method_9632(0.5F));
	public static final class_2248 field_10253 = register("coarse_dirt", class_2248::new, settings().method_9632(0.5F));
	public static final class_2248 field_28685 = register("rooted_dirt", class_2248::new, settings().method_9632(0.5F));
	/** Host-only: a leaves block (in the minecraft:leaves tag) for the mobs that break leaves. */
	public static final class_2248 OAK_LEAVES = register("oak_leaves", class_2248::new, settings().method_9632(0.2F).method_22488());
	public static final class_2248 field_9987 = register("bedrock", class_2248::new, settings().method_9629(-1.0F, 3600000.0F).method_42327());
	/**
	 * Both portals are plain blocks here, so they teleport nothing, unlike vanilla's end portal
	 * and end gateway.
	 */
	public static final class_2248 field_10027 = register("end_portal", class_2248::new, portal());
	public static final class_2248 field_10613 = register("end_gateway", class_2248::new, portal());
	public static final class_2248 field_10081 = register("dragon_egg", class_2328::new, settings().method_9629(3.0F, 9.0F).method_9631(s -> 1).method_22488());
	/** Invisible light source; its level property is its light level. */
	public static final class_2248 field_31037 = register("light", s -> new class_2248(s) {
		@Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.field_12538); }
	}, settings().method_9629(-1.0F, 3600000.8F).method_51371().method_9634().method_42327().method_9631(state -> state.method_11654(class_2741.field_12538)));

	private static class_4970.class_2251 settings() { return class_4970.class_2251.method_9637(); }

	private static class_4970.class_2251 portal() { return settings().method_9629(-1.0F, 3600000.0F).method_9634().method_9631(s -> 15).method_42327(); }

	private static class_2248 register(String id, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), factory.apply(settings));
	}
}
