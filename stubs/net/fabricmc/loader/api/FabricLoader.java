package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for Fabric Loader: the loaded mods are the stand-ins plus each fabric.mod.json on the class path. */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	/**
	 * The loaded mods are a fixed id set plus each fabric.mod.json's first "id" match. The public
	 * FabricLoader is an interface over the loader's mod list.
	 */
	private final Set<String> mods = new HashSet<>(Set.of("java", "minecraft", "fabricloader", "fabric-api", "geckolib"));

	private FabricLoader() {
		Pattern id = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"");
		try {
			for (Enumeration<URL> e = FabricLoader.class.getClassLoader().getResources("fabric.mod.json"); e.hasMoreElements(); ) {
				try (InputStream in = e.nextElement().openStream()) {
					Matcher m = id.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					if (m.find()) mods.add(m.group(1));
				}
			}
		} catch (IOException ex) {
			throw new IllegalStateException("Cannot read fabric.mod.json files", ex);
		}
	}

	public static FabricLoader getInstance() { return INSTANCE; }

	public boolean isModLoaded(String id) { return mods.contains(id); }
}
