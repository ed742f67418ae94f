package net.minecraft;

/** Stand-in for Minecraft's Text: a piece of chat text with its plain string. */
public interface class_2561 {
	/** The plain text, with the texts appended to it. */
	String getString();

	static class_5250 method_43470(String text) { return new class_5250(text); }

	static class_5250 method_43473() { return new class_5250(""); }
}
