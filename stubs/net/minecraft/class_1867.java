package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ShapelessRecipe: each ingredient matched by one grid stack, in any cells. The recipes are
 * read once, when first matched, from every data/<ns>/recipe/<name>.json on the class path ("minecraft:crafting_shapeless":
 * "ingredients" of {"item": id}, "result" {"id", "count"}); another recipe type fails loudly, as the stand-in has none.
 */
public record class_1867(class_1799 result, List<class_1856> ingredients) {
	private static final Pattern FILE = Pattern.compile("data/([^/]+)/recipe/(.+)\\.json");
	private static Map<class_2960, class_1867> recipes;

	public boolean matches(class_1263 grid) {
		List<class_1856> left = new ArrayList<>(ingredients);
		for (int i = 0; i < grid.method_5439(); i++) {
			class_1799 stack = grid.method_5438(i);
			if (stack.method_7960()) continue;
			int j = 0;
			while (j < left.size() && !left.get(j).test(stack)) j++;
			if (j == left.size()) return false;
			left.remove(j);
		}
		return left.isEmpty();
	}

	public static Optional<class_1867> findMatch(class_1263 grid) {
		return recipes().values().stream().filter(r -> r.matches(grid)).findFirst();
	}

	private static synchronized Map<class_2960, class_1867> recipes() {
		if (recipes == null) {
			Map<class_2960, class_1867> loaded = new LinkedHashMap<>();
			MinecraftServer.dataFiles(FILE).forEach((id, text) -> loaded.put(class_2960.method_60654(id), parse(id, JsonParser.parseString(text).getAsJsonObject())));
			recipes = Collections.unmodifiableMap(loaded);
		}
		return recipes;
	}

	private static class_1867 parse(String id, JsonObject json) {
		if (!json.get("type").getAsString().equals("minecraft:crafting_shapeless")) throw new IllegalStateException("Recipe " + id + ": unsupported type " + json.get("type"));
		List<class_1856> ingredients = new ArrayList<>();
		// An ingredient given as a tag has no "item" and fails here, though the game accepts tags.
		for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(class_1856.method_8091(item(id, e.getAsJsonObject().get("item").getAsString())));
		JsonObject result = json.getAsJsonObject("result");
		return new class_1867(new class_1799(item(id, result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1), List.copyOf(ingredients));
	}

	private static class_1792 item(String recipe, String id) {
		class_2960 itemId = class_2960.method_60654(id);
		if (!class_7923.field_41178.ids().contains(itemId)) throw new IllegalStateException("Recipe " + recipe + ": unknown item " + id);
		return class_7923.field_41178.method_10223(itemId);
	}
}
