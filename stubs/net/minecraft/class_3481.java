package net.minecraft;

/** Stand-in for Minecraft's BlockTags: the block tags the mod asks about. */
public class class_3481 {
	public static final class_6862<class_2248> field_15503 = of("leaves");
	public static final class_6862<class_2248> field_17754 = of("wither_immune");

	private static class_6862<class_2248> of(String path) { return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(path)); }
}
