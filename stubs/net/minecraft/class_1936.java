package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's WorldAccess: a world view that can be changed and knows its difficulty. */
public interface class_1936 extends class_4538 {
	boolean method_8652(class_2338 pos, class_2680 state, int flags);
	boolean method_8649(class_1297 entity);
	class_1267 method_8407();
	class_5819 method_8409();
	MinecraftServer method_8503();
}
