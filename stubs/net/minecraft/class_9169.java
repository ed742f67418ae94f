package net.minecraft;

/** Stand-in for Minecraft's SpawnLocationTypes. */
public interface class_9169 {
	/** On the ground: a solid block below and air at the feet. */
	class_9168 field_48745 = (world, pos, type) -> world.method_8320(pos).method_26215()
			&& world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074());
}
