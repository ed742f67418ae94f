package net.minecraft;

/** Stand-in for Minecraft's ClientChunkManager: the chunks the client holds, those within the view distance of its player. */
public class class_631 {
	private final class_638 world;
	private final class_310 client;

	public class_631(class_310 client, class_638 world) { this.client = client; this.world = world; }

	/** The loaded chunk at (x, z), or null when it is outside the view distance. */
	public class_2818 method_21730(int x, int z) {
		class_746 player = client.field_1724;
		if (player == null || player.method_37908() != world) return null;
		class_2338 p = player.method_24515();
		int r = client.field_1690.viewDistance;
		return Math.abs(x - (p.method_10263() >> 4)) <= r && Math.abs(z - (p.method_10260() >> 4)) <= r ? new class_2818(world, new class_1923(x, z)) : null;
	}
}
