package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's MinecraftClient: the client of one server player, in one process with the server (as in single
 * player). Its player and world mirror the server's; it keeps the open screen, options, window, sounds, textures and a
 * task queue, and the host drives its tick() and render(tickDelta).
 */
public class class_310 implements Executor {
	private static class_310 instance;
	private final MinecraftServer server;
	private final class_3222 serverPlayer;
	public class_746 field_1724; // player (null once the server player left)
	public class_638 field_1687; // world
	public class_437 field_1755; // open screen
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	public final class_757 field_1773 = new class_757(this);
	public final class_761 field_1769 = new class_761(this);
	private final class_1041 window = new class_1041();
	private final class_1144 soundManager = new class_1144();
	private final class_1060 textureManager = new class_1060();
	private final class_3300 resourceManager = new class_3300("assets");
	private final class_1142 musicTracker = new class_1142(this);
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	/** Host-only: the mouse cursor, in scaled screen pixels. */
	public double mouseX, mouseY;

	private class_310(MinecraftServer server, class_3222 serverPlayer) {
		this.server = server;
		this.serverPlayer = serverPlayer;
		GLFW.glfwSetKeyCallback(window.method_4490(), (handle, key, scancode, action, mods) -> onKey(key, scancode, action, mods));
		mirror();
	}

	/** Host-only: makes the client of this server player, joined to its world (replacing any earlier client, whose window closes). */
	public static synchronized class_310 start(MinecraftServer server, class_3222 serverPlayer) {
		if (instance != null) GLFW.glfwDestroyWindow(instance.window.method_4490());
		return instance = new class_310(server, serverPlayer);
	}

	/** The client; before start, one in no world (no player, no world, as at the title screen). */
	public static synchronized class_310 method_1551() {
		if (instance == null) instance = new class_310(null, null);
		return instance;
	}

	/** Host-only: the server and the server player this client plays (null when in no world). */
	public MinecraftServer server() { return server; }
	public class_3222 serverPlayer() { return serverPlayer; }
	public class_1144 method_1483() { return soundManager; }
	public class_1041 method_22683() { return window; }
	public class_1060 method_1531() { return textureManager; }
	public class_3300 resourceManager() { return resourceManager; }
	public class_1142 musicTracker() { return musicTracker; }

	/** setScreen: the new screen is initialised with the window's scaled size; null closes the open one. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
	}

	/** Host-only: the window is resized; the open screen is initialised again with the new scaled size. */
	public void resizeWindow(int width, int height) {
		window.resize(width, height);
		if (field_1755 != null) field_1755.init(this, window.method_4486(), window.method_4502());
	}

	/** Runs the task at the next client tick. */
	@Override public void execute(Runnable task) { tasks.add(task); }

	/** The keyboard: key bindings follow the key; a press goes to the open screen. */
	private void onKey(int key, int scancode, int action, int mods) {
		for (class_304 binding : field_1690.keys()) if (binding.code() == key) binding.setPressed(action != GLFW.GLFW_RELEASE);
		if (action == GLFW.GLFW_PRESS && field_1755 != null) field_1755.method_25404(key, scancode, mods);
	}

	/** Host-only: one client tick. Mirror the server, START_CLIENT_TICK, tasks, screen, renderer, music, block display ticks, sounds, END_CLIENT_TICK. */
	public void tick() {
		mirror();
		ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
		for (Runnable r; (r = tasks.poll()) != null; ) r.run();
		if (field_1755 != null) field_1755.method_25393();
		field_1773.tick();
		musicTracker.method_18669();
		if (field_1687 != null && field_1724 != null) field_1687.randomDisplayTicks(field_1724.method_24515());
		soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Host-only: one frame at tickDelta (0..1) between the last two ticks. */
	public void render(float tickDelta) { field_1773.render(tickDelta); }

	/** The player and world follow the server player: its world (a new client world when it changes), its state; none once it left. */
	private void mirror() {
		if (serverPlayer == null || serverPlayer.method_14239() || serverPlayer.method_31481()) {
			field_1724 = null;
			field_1687 = null;
			return;
		}
		class_3218 world = serverPlayer.method_51469();
		if (field_1687 == null || field_1687.serverWorld() != world) {
			field_1687 = new class_638(this, world);
			if (field_1724 == null) field_1724 = new class_746(field_1687, serverPlayer.method_5477().getString());
			else field_1724.setWorld(field_1687);
		}
		field_1724.mirror(serverPlayer);
	}

	/** Host-only (the world sending an entity status): the client's copy of the entity handles it at the next client tick. */
	static void entityStatus(class_1297 entity, byte status) {
		class_310 client = instance;
		if (client != null && client.serverPlayer != null && entity == client.serverPlayer) client.execute(() -> { if (client.field_1724 != null) client.field_1724.method_5711(status); });
	}
}
