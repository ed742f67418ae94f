package net.minecraft;

/** Stand-in for Minecraft's BlockEntity: data kept with a block at a position (no stand-in block has one). */
public abstract class class_2586 {
}
