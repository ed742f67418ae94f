package net.minecraft;

/** Stand-in for Minecraft's TickableSoundInstance: a sound the sound manager ticks while it plays, until it is done. */
public interface class_1117 extends class_1113 {
	boolean method_4793();

	void method_16896();
}
