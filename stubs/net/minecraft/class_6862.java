/*
 * Tag contents are read from class-path JSON on first use and cached for the rest of the run,
 * whereas the game's TagKey holds only the registry and id, and data-pack loading fills tags anew
 * on each reload.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Minecraft's TagKey: a named set of registry entries, read when first asked from every
 * data/<namespace>/tags/<registry>/<path>.json on the class path ("values": ids, "#tag" references,
 * {"id", "required"} objects; "replace": true drops what earlier files gave). No file: an empty tag.
 */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
	private static final Map<class_6862<?>, Set<class_2960>> LOADED = new ConcurrentHashMap<>();

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		return new class_6862<>(registry, id);
	}

	public boolean contains(class_2378<T> entries, T value) {
		class_2960 valueId = entries.method_10221(value);
		return valueId != null && ids().contains(valueId);
	}

	/** The ids of the entries, with referenced tags expanded. */
	public Set<class_2960> ids() {
		Set<class_2960> ids = LOADED.get(this);
		if (ids == null) {
			ids = Collections.unmodifiableSet(load(new HashSet<>()));
			LOADED.put(this, ids);
		}
		return ids;
	}

	private Set<class_2960> load(Set<class_6862<?>> visiting) {
		Set<class_2960> ids = new HashSet<>();
		if (!visiting.add(this)) throw new IllegalStateException("Tag " + this + " refers to itself");
		String file = "data/" + id.namespace() + "/tags/" + registry.method_29177().path() + "/" + id.path() + ".json";
		try {
			Enumeration<URL> urls = class_6862.class.getClassLoader().getResources(file);
			while (urls.hasMoreElements()) {
				JsonObject json;
				try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
					json = JsonParser.parseReader(r).getAsJsonObject();
				}
				if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
				for (JsonElement e : json.getAsJsonArray("values")) {
					// The "required" flag of an object entry is ignored and ids are never checked
					// against the registry, whereas the game skips absent optional entries and
					// fails on absent required ones.
					String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
					if (entry.startsWith("#")) ids.addAll(new class_6862<T>(registry, class_2960.method_60654(entry.substring(1))).load(visiting));
					else ids.add(class_2960.method_60654(entry));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read tag " + file, e);
		}
		visiting.remove(this);
		return ids;
	}

	@Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
