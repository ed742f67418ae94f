package net.minecraft;

/** Stand-in for Minecraft's ChunkTicketType: a named reason for keeping chunks loaded. */
public class class_3230<T> {
	public static final class_3230<class_2338> field_19280 = new class_3230<>("portal");
	public final String name;

	public class_3230(String name) { this.name = name; }
	@Override public String toString() { return name; }
}
