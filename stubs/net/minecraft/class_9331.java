package net.minecraft;

/** Stand-in for Minecraft's ComponentType: the key of one kind of data on an item stack. */
public final class class_9331<T> {
	public final class_2960 id;

	public class_9331(class_2960 id) { this.id = id; }

	@Override public String toString() { return id.toString(); }
}
