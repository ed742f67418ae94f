package net.minecraft;

/** Stand-in for Minecraft's WorldView: a block view with a height range and heightmaps. */
public interface class_4538 extends class_1922 {
	int method_31607();
	int method_31600();
	int method_8624(class_2902.class_2903 type, int x, int z);
}
