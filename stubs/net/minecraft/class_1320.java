package net.minecraft;

/** Stand-in for Minecraft's EntityAttribute: its translation key and the base value it starts with. */
public record class_1320(String translationKey, double defaultValue) {
}
