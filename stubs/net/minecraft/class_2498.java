package net.minecraft;

/** Stand-in for Minecraft's BlockSoundGroup: which set of block sounds a block plays, at what volume and pitch. */
public record class_2498(String name, float volume, float pitch) {
	public static final class_2498 field_11544 = new class_2498("stone", 1.0F, 1.0F);
	public static final class_2498 field_11545 = new class_2498("slime", 1.0F, 1.0F);
	public static final class_2498 field_21214 = new class_2498("honey", 1.0F, 1.0F);
}
