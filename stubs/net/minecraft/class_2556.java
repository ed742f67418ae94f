package net.minecraft;

/** Stand-in for Minecraft's MessageType: only its parameters are used. */
public final class class_2556 {
	/** Stand-in for MessageType.Parameters: how a chat line is shown, here by the sender's name. */
	public record class_7602(class_2561 name) { }
}
