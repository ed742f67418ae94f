package net.minecraft;

/** Stand-in for Minecraft's PositionFlag: which teleport coordinates are relative (the mod passes none, so all are absolute). */
public enum class_2709 { }
