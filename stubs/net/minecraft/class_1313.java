package net.minecraft;

/** Stand-in for Minecraft's MovementType: who is moving an entity (only SELF is used). */
public enum class_1313 { field_6308 }
