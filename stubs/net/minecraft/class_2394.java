package net.minecraft;

/** Stand-in for Minecraft's ParticleEffect: what a world is asked to spawn as particles. */
public interface class_2394 {
}
