package net.minecraft;

/** Stand-in for Minecraft's TrackedDataHandler: the value type a tracked data entry holds. */
public record class_2941<T>(Class<T> type) { }
