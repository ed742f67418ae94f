package net.minecraft;

/** Stand-in for Minecraft's WorldChunk: a loaded 16 x 16 column of a world. */
public record class_2818(class_1937 world, class_1923 pos) { }
