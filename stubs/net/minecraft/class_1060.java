package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's TextureManager: textures kept by id; a dynamic texture gets a numbered id per prefix. */
public class class_1060 {
	private final Map<class_2960, class_1043> textures = new HashMap<>();
	private final Map<String, Integer> counters = new HashMap<>();

	/** Registers the texture as minecraft:dynamic/PREFIX_N (N counts from 1 per prefix) and returns that id. */
	public class_2960 method_4617(String prefix, class_1043 texture) {
		int n = counters.merge(prefix, 1, Integer::sum);
		class_2960 id = class_2960.method_60656("dynamic/" + prefix + "_" + n);
		textures.put(id, texture);
		return id;
	}

	/** Removes the texture with this id and closes it. */
	public void method_4615(class_2960 id) {
		class_1043 t = textures.remove(id);
		if (t != null) t.close();
	}
}
