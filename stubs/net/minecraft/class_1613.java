package net.minecraft;

/** Stand-in for Minecraft's SkeletonEntity: a vanilla monster (the hostile goals; no bow is used). */
public class class_1613 extends class_1588 {
	public class_1613(class_1299<? extends class_1613> type, class_1937 world) { super(type, world); }
}
