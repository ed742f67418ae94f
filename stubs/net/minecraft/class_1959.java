package net.minecraft;

/** Stand-in for Minecraft's Biome: only the type, for biome registry keys. */
public class class_1959 {
}
