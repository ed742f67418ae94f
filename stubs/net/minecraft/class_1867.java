package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft's ShapelessRecipe: each ingredient matched by one grid stack, in any cells. RECIPES stands in for the recipe manager (no data-pack recipes ship with the mod; callers add them by id). */
public record class_1867(class_1799 result, List<class_1856> ingredients) {
	public static final Map<class_2960, class_1867> RECIPES = new LinkedHashMap<>();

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
		return RECIPES.values().stream().filter(r -> r.matches(grid)).findFirst();
	}
}
