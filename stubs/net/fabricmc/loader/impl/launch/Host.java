package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric Loader's game start: reads fabric.mod.json, calls the mod's entrypoints and starts the server with one player. */
public final class Host {
	private static boolean initialized, clientInitialized;

	private Host() {}

	/** The classes fabric.mod.json names for an entrypoint ("main", "client", "fabric-datagen"). */
	public static List<String> entrypoints(String key) {
		List<String> names = new ArrayList<>();
		JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
		if (entrypoints != null && entrypoints.has(key)) {
			for (JsonElement e : entrypoints.getAsJsonArray(key)) names.add(e.getAsString());
		}
		return names;
	}

	private static JsonObject modJson() {
		try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object create(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create entrypoint " + className, e);
		}
	}

	/** A game class by its intermediary name, loaded (and so transformed by the mod's mixins) on first use. */
	public static Class<?> gameClass(String name) {
		try {
			return Class.forName("net.minecraft." + name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main entrypoints once per JVM, as the game does at start (registries are global). */
	public static synchronized void initialize() {
		if (initialized) return;
		initialized = true;
		for (String name : entrypoints("main")) ((ModInitializer) create(name)).onInitialize();
	}

	/** Runs the client entrypoints once per JVM (after the main ones), and creates the client of the server's first player. */
	public static synchronized class_310 startClient(MinecraftServer server) {
		initialize();
		if (!clientInitialized) {
			clientInitialized = true;
			for (String name : entrypoints("client")) ((ClientModInitializer) create(name)).onInitializeClient();
		}
		return class_310.start(server, server.method_3760().method_14571().get(0));
	}

	/** Runs the data generation entrypoints, as the game's data run does, with a generator for the mod. */
	public static FabricDataGenerator runDatagen() {
		FabricDataGenerator generator = new FabricDataGenerator(modJson().get("id").getAsString());
		for (String name : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(generator);
		return generator;
	}

	/** Starts a server with its worlds and one player in the overworld. */
	public static MinecraftServer startServer() {
		initialize();
		MinecraftServer server = new MinecraftServer();
		class_3222 player = new class_3222(server, server.method_3847(class_1937.field_25179), "Player");
		server.method_3760().connect(player);
		return server;
	}
}
