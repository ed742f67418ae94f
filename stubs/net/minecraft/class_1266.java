package net.minecraft;

/** Stand-in for Minecraft's LocalDifficulty: the difficulty that applies at a position. */
public class class_1266 {
	public final class_1267 difficulty;

	public class_1266(class_1267 difficulty) { this.difficulty = difficulty; }
}
