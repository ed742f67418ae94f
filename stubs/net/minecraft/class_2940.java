package net.minecraft;

/** Stand-in for Minecraft's TrackedData: one synced value of an entity class, with its id and handler. */
public record class_2940<T>(int id, class_2941<T> handler) { }
