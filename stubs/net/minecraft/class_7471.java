package net.minecraft;

/** Stand-in for Minecraft's SignedMessage: a chat line as sent by a player. */
public record class_7471(class_2561 content) {
	public class_2561 method_46291() { return content; }
}
