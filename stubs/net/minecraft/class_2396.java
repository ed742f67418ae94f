package net.minecraft;

/** Stand-in for Minecraft's ParticleType: a kind of particle, compared by identity. */
public class class_2396<T extends class_2394> {
}
