package net.minecraft;

/** Stand-in for Minecraft's DamageType: only its key (class_8111) is used, so it has no content. */
public final class class_8110 {
	private class_8110() { }
}
