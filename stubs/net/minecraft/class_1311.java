package net.minecraft;

/** Stand-in for Minecraft's SpawnGroup: monster, creature and misc. */
public enum class_1311 { field_6302, field_6294, field_17715 }
