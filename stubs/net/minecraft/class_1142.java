package net.minecraft;

/** Stand-in for Minecraft's MusicTracker: starts the game music after a pause, and again a while after each track ends. */
public class class_1142 {
	/** Host-only: the game music and the pause range (ticks) between tracks. */
	public static final class_3414 GAME_MUSIC = class_3414.method_47908(class_2960.method_60656("music.game"));
	public static final int MIN_DELAY = 12000, MAX_DELAY = 24000;
	private final class_310 client;
	private final class_5819 random = class_5819.method_43047();
	private class_1113 field_5574;
	private int timeUntilNextSong = 100;

	public class_1142(class_310 client) { this.client = client; }

	/** Ticked by the client each tick. */
	public void method_18669() {
		if (field_5574 != null && !client.method_1483().method_4877(field_5574)) {
			field_5574 = null;
			timeUntilNextSong = MIN_DELAY + random.method_43048(MAX_DELAY - MIN_DELAY + 1);
		}
		if (field_5574 == null && --timeUntilNextSong <= 0) {
			field_5574 = new class_1109(GAME_MUSIC, class_3419.field_15253, 1.0f, 1.0f, true, 0, 0, 0);
			client.method_1483().method_4873(field_5574);
		}
	}

	/** Host-only: the track playing now (null: none). */
	public class_1113 current() { return field_5574; }
}
