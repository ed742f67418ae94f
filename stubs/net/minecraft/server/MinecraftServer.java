package net.minecraft.server;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.jar.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

/** Stand-in for Minecraft's MinecraftServer: its worlds (vanilla ones and each data/<ns>/dimension/<name>.json on the class path), players, tick counter and task queue. */
public class MinecraftServer implements Executor {
	private static final Pattern DIMENSION = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json");
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324(this);
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private int ticks;
	public class_1267 difficulty = class_1267.field_5802;
	public final class_1928 gameRules = new class_1928();
	private final Map<class_5321<class_52>, class_52> lootTables = class_52.loadVanillaChests();

	public MinecraftServer() {
		for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181))
			worlds.put(key, new class_3218(this, key));
		// Extra worlds come from scanning the class path for dimension JSON files, not from the
		// game's loaded data packs; a file naming an existing world key is skipped, so the three
		// vanilla worlds are never replaced.
		for (Map.Entry<String, String> dim : dataFiles(DIMENSION).entrySet()) {
			class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dim.getKey()));
			if (worlds.containsKey(key)) continue;
			int[] range = heightRange(dim.getValue());
			worlds.put(key, new class_3218(this, key, range[0], range[1]));
		}
	}

	public class_3324 method_3760() { return playerManager; }
	public int method_3780() { return ticks; }
	public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
	/** Host-only: a loaded loot table (an empty one for an unknown key, as in the game). */
	public class_52 getLootTable(class_5321<class_52> key) { return lootTables.getOrDefault(key, new class_52.class_53().method_338()); }
	public Collection<class_3218> getWorlds() { return Collections.unmodifiableCollection(worlds.values()); }

	/** Queues a task for the next server tick. */
	@Override public void execute(Runnable task) { tasks.add(task); }

	/** Host-only: one server tick. */
	public void tick() {
		ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
		// Tasks queued by execute always wait for this loop and run after the start-of-tick event,
		// whereas the game's server runs them between ticks and runs a task at once when execute
		// is called on its own thread outside that loop.
		for (Runnable r; (r = tasks.poll()) != null; ) r.run();
		ticks++;
		for (class_3218 w : List.copyOf(worlds.values())) w.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/** [bottom Y, height] of a dimension: its own min_y/height, else those of its dimension type file, else the overworld's. */
	private static int[] heightRange(String json) {
		Matcher type = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
		if (!json.contains("\"min_y\"") && type.find()) {
			class_2960 id = class_2960.method_60654(type.group(1));
			if (id.equals(class_2960.method_60656("the_nether")) || id.equals(class_2960.method_60656("the_end"))) return new int[]{0, 256};
			try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream("data/" + id.namespace() + "/dimension_type/" + id.path() + ".json")) {
				if (in != null) json = new String(in.readAllBytes());
			} catch (IOException ignored) { }
		}
		// Heights are read by regex from the JSON text, not from a decoded dimension type, and if
		// min_y or height is not found this falls back to -64 and 384.
		Matcher min = Pattern.compile("\"min_y\"\\s*:\\s*(-?\\d+)").matcher(json), h = Pattern.compile("\"height\"\\s*:\\s*(\\d+)").matcher(json);
		return min.find() && h.find() ? new int[]{Integer.parseInt(min.group(1)), Integer.parseInt(h.group(1))} : new int[]{-64, 384};
	}

	/** Host-only: "ns:name" to the file's text, for every data file matching pattern (groups: namespace, name) in the class path's directories and jars (following jar manifests' Class-Path). */
	public static Map<String, String> dataFiles(Pattern pattern) {
		Map<String, String> out = new TreeMap<>();
		Deque<Path> roots = new ArrayDeque<>();
		for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) if (!e.isEmpty()) roots.add(Path.of(e).toAbsolutePath());
		Set<Path> seen = new HashSet<>();
		while (!roots.isEmpty()) {
			Path root = roots.poll();
			if (!seen.add(root) || !Files.exists(root)) continue;
			try {
				if (Files.isDirectory(root)) {
					try (Stream<Path> files = Files.walk(root)) {
						for (Path f : (Iterable<Path>) files::iterator) addFile(out, pattern, root.relativize(f).toString().replace(File.separatorChar, '/'), () -> Files.readString(f));
					}
				} else try (JarFile jar = new JarFile(root.toFile())) {
					for (JarEntry e : Collections.list(jar.entries())) addFile(out, pattern, e.getName(), () -> new String(jar.getInputStream(e).readAllBytes()));
					String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
					if (cp != null) for (String u : cp.trim().split("\\s+")) roots.add(Path.of(root.getParent().toUri().resolve(u)));
				}
			} catch (Exception ignored) { }
		}
		return out;
	}

	private interface Reader { String read() throws IOException; }

	private static void addFile(Map<String, String> out, Pattern pattern, String path, Reader reader) throws IOException {
		Matcher m = pattern.matcher(path);
		if (m.matches()) out.putIfAbsent(m.group(1) + ":" + m.group(2), reader.read());
	}
}
