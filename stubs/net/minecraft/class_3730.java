package net.minecraft;

/** Stand-in for Minecraft's SpawnReason: why a mob is being spawned (only natural is used). */
public enum class_3730 { field_16459 }
