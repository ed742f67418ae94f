package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's ServerBossBar: a boss bar with the players who see it and its visibility. */
public class class_3213 extends class_1259 {
	private final Set<class_3222> players = new LinkedHashSet<>();
	private boolean visible = true;

	public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
		super(name, color, style);
	}

	/** Shows the bar to the player (the player's bossBars records what it is shown). */
	public void method_14088(class_3222 player) { if (players.add(player)) player.bossBars.add(this); }
	public void method_14089(class_3222 player) { if (players.remove(player)) player.bossBars.remove(this); }
	public void method_14091(boolean visible) { this.visible = visible; }

	public Set<class_3222> getPlayers() { return Collections.unmodifiableSet(players); }
	public boolean isVisible() { return visible; }
}
