package net.minecraft;

/** Stand-in for Minecraft's SimpleParticleType: a particle type with no parameters, itself the effect. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
}
