package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity: a player on a server, connected while in its player list. */
public class class_3222 extends class_1657 {
	private final MinecraftServer server;
	/** Boss bars shown to this player, in the order they were shown. */
	public final Set<class_3213> bossBars = new LinkedHashSet<>();
	public final class_3225 field_13974 = new class_3225(this); // interactionManager: block and item use, mining

	/** Host-only: a player named name in world (the PlayerManager connects it). */
	public class_3222(MinecraftServer server, class_3218 world, String name) {
		super(world, name);
		this.server = server;
	}

	public class_3218 method_51469() { return (class_3218) method_37908(); }

	/** The player tick: mining goes on first, then the entity tick. */
	@Override
	public void method_5773() {
		field_13974.update();
		super.method_5773();
	}
	@Override public MinecraftServer method_5682() { return server; }

	/** isDisconnected: not in the server's player list. */
	public boolean method_14239() { return !server.method_3760().method_14571().contains(this); }

	/** teleport to another (or the same) world, keeping the player connected. */
	public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
		method_48105(world, x, y, z, Set.of(), yaw, pitch);
	}
}
