package net.minecraft;

/** Stand-in for Minecraft's EntityData: data shared by a group of mobs spawned together (the mod passes none). */
public interface class_1315 { }
