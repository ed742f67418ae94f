package net.minecraft;

/** Stand-in for Minecraft's LootContextParameter: the typed key of one value in a loot context. */
public record class_169<T>(class_2960 id) { }
