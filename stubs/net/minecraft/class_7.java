package net.minecraft;

/** Stand-in for Minecraft's PathNodeType: kinds of path node a mob can be given a penalty for (field_18 is water). */
public enum class_7 { field_6, field_18, field_4 }
