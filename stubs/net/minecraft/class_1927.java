package net.minecraft;

/** Stand-in for Minecraft's Explosion: where it went off, how strong, and the entity that caused it (may be null). */
public record class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power) {
}
