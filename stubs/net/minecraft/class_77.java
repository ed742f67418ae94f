package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ItemEntry (loot): a pool entry that yields one stack of its item, passed through its functions, when its conditions hold. */
public final class class_77 {
	public final class_1792 item;
	public final List<class_5341> conditions;
	public final List<class_117> functions;

	private class_77(class_1792 item, List<class_5341> conditions, List<class_117> functions) {
		this.item = item;
		this.conditions = conditions;
		this.functions = functions;
	}

	public static Builder method_411(class_1935 item) { return new Builder(item.method_8389()); }

	public boolean test(class_47 context) { return conditions.stream().allMatch(c -> c.test(context)); }

	public class_1799 generate(class_47 context) {
		class_1799 stack = new class_1799(item);
		for (class_117 function : functions) stack = function.apply(stack, context);
		return stack;
	}

	/** Stand-in for the entry builder (LeafEntry.Builder). */
	public static final class Builder {
		private final class_1792 item;
		private final List<class_5341> conditions = new ArrayList<>();
		private final List<class_117> functions = new ArrayList<>();

		private Builder(class_1792 item) { this.item = item; }

		public Builder method_421(class_5341.class_210 condition) { conditions.add(condition.method_840()); return this; }
		public Builder method_438(class_117.class_118 function) { functions.add(function.method_515()); return this; }
		public class_77 build() { return new class_77(item, List.copyOf(conditions), List.copyOf(functions)); }
	}
}
