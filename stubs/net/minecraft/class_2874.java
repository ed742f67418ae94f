package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for Minecraft's DimensionType: whether a world has a sky and its ambient light, read from its dimension type file. */
public record class_2874(boolean hasSkylight, float ambientLight) {
	private static final Map<class_5321<class_1937>, class_2874> BY_WORLD = new ConcurrentHashMap<>();

	/** The Nether has no sky and 0.1 ambient light, the End no sky; a data/<ns>/dimension/<name>.json world takes has_skylight/ambient_light from its type file; else a sky and none. */
	public static class_2874 of(class_5321<class_1937> world) {
		return BY_WORLD.computeIfAbsent(world, k -> {
			if (k == class_1937.field_25180) return new class_2874(false, 0.1f);
			if (k == class_1937.field_25181) return new class_2874(false, 0.0f);
			class_2960 id = k.method_29177();
			String json = read("data/" + id.namespace() + "/dimension/" + id.path() + ".json");
			Matcher type = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
			if (type.find()) {
				class_2960 t = class_2960.method_60654(type.group(1));
				json = read("data/" + t.namespace() + "/dimension_type/" + t.path() + ".json") + json;
			}
			Matcher sky = Pattern.compile("\"has_skylight\"\\s*:\\s*(true|false)").matcher(json), light = Pattern.compile("\"ambient_light\"\\s*:\\s*([-0-9.eE]+)").matcher(json);
			return new class_2874(!sky.find() || Boolean.parseBoolean(sky.group(1)), light.find() ? Float.parseFloat(light.group(1)) : 0.0f);
		});
	}

	private static String read(String path) {
		try (InputStream in = class_2874.class.getClassLoader().getResourceAsStream(path)) {
			return in == null ? "" : new String(in.readAllBytes());
		} catch (IOException e) {
			return "";
		}
	}
}
