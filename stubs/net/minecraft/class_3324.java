package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's PlayerManager: the players on the server. */
public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new ArrayList<>();

	public class_3324(MinecraftServer server) { this.server = server; }

	public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }

	public class_3222 method_14602(UUID uuid) {
		for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
		return null;
	}

	/** Sends the message to every player (as chat, or above the hotbar when overlay). */
	public void method_43514(class_2561 message, boolean overlay) {
		for (class_3222 p : players) p.method_7353(message, overlay);
	}

	/** Host-only: a player joins, entering its world. */
	public void connect(class_3222 player) {
		players.add(player);
		player.method_51469().method_8649(player);
	}

	/** Host-only: a player leaves, taken out of its world. */
	public void disconnect(class_3222 player) {
		players.remove(player);
		player.method_51469().removeEntity(player);
	}
}
