package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's BuiltBuffer: the finished vertices of one draw, with their format and draw mode. */
public record class_9801(class_293.class_5596 mode, class_293 format, List<class_287.Vertex> vertices) { }
