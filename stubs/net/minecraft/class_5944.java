package net.minecraft;

/** Stand-in for Minecraft's ShaderProgram: a shader program, known by its name (no GL). */
public record class_5944(String name) { }
