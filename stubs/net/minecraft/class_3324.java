package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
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

	/** Host-only: sender says text in chat; the line goes to every player, then ServerMessageEvents.CHAT_MESSAGE fires. */
	public void chat(class_3222 sender, String text) {
		class_7471 message = new class_7471(class_2561.method_43470(text));
		for (class_3222 p : players) p.method_7353(message.method_46291(), false);
		ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(message, sender, new class_2556.class_7602(sender.method_5477()));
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
