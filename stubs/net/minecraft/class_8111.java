package net.minecraft;

/** Stand-in for Minecraft's DamageTypes: keys of the damage types (the mod's two, and those class_8942 hands out). */
public interface class_8111 {
	class_5321<class_2378<class_8110>> REGISTRY = class_5321.ofRegistry(class_2960.method_60656("damage_type"));
	class_5321<class_8110> field_42347 = key("fall");
	class_5321<class_8110> field_42360 = key("mob_attack");
	class_5321<class_8110> DROWN = key("drown");
	class_5321<class_8110> OUT_OF_WORLD = key("out_of_world");
	class_5321<class_8110> MAGIC = key("magic");
	class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
	class_5321<class_8110> GENERIC_KILL = key("generic_kill");

	private static class_5321<class_8110> key(String id) { return class_5321.method_29179(REGISTRY, class_2960.method_60656(id)); }
}
