package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter: the fraction of a tick (0..1) elapsed at the frame being drawn. */
public record class_9779(float tickDelta) { }
