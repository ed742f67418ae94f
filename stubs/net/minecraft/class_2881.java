package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's EnderDragonFight: the End's dragon, its boss bar and whether it was killed; ticked by the End world. */
public class class_2881 {
	private final class_3218 field_13108;
	private final class_3213 field_13119 = new class_3213(class_2561.method_43470("Ender Dragon"), class_1259.class_1260.field_5786, class_1259.class_1261.field_5795);
	/** Where the exit portal is (set when the dragon dies), or null. */
	private class_2338 field_44877;
	private boolean field_13115; // dragon killed
	private boolean field_13114; // killed at least once
	private class_1510 dragon;
	private int ticks;

	public class_2881(class_3218 world) { this.field_13108 = world; }

	/** Notices the dragon's death, spawns one while players are here and none was killed, and shows its health on the bar. */
	public void method_12538() {
		if (ticks++ % 20 == 0) method_12520();
		if (dragon != null && dragon.method_6032() <= 0) {
			field_13115 = field_13114 = true;
			dragon = null;
			field_44877 = field_13108.method_8598(class_2902.class_2903.field_13197, new class_2338(0, 0, 0));
		} else if (dragon != null && dragon.method_31481()) dragon = null;
		if (dragon == null && !field_13115 && !field_13108.method_18456().isEmpty()) dragon = method_12523();
		field_13119.method_14091(dragon != null);
		if (dragon != null) field_13119.method_5408(dragon.method_6032() / dragon.method_6063());
	}

	/** The bar is seen by exactly the players in the End. */
	public void method_12520() {
		List<class_3222> players = field_13108.method_18456();
		for (class_3222 p : List.copyOf(field_13119.getPlayers())) if (!players.contains(p)) field_13119.method_14089(p);
		for (class_3222 p : players) field_13119.method_14088(p);
	}

	/** Spawns a dragon above the centre of the End. */
	public class_1510 method_12523() {
		class_1510 d = class_1299.field_6116.method_5883(field_13108);
		if (d == null) return null;
		d.method_5808(0.5, 128, 0.5, field_13108.method_8409().method_43057() * 360, 0);
		field_13108.method_8649(d);
		return d;
	}
}
