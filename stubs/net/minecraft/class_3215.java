package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ServerChunkManager: records the chunk tickets asked for. */
public class class_3215 {
	public final List<Ticket<?>> tickets = new ArrayList<>();

	/** A ticket keeping the chunks within radius of pos loaded, for the given reason and argument. */
	public record Ticket<T>(class_3230<T> type, class_1923 pos, int radius, T argument) { }

	public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) { tickets.add(new Ticket<>(type, pos, radius, argument)); }
}
