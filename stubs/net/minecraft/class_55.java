package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's LootPool: a number of rolls, each picking one entry whose conditions hold. */
public final class class_55 {
	public final class_44 rolls;
	public final List<class_77> entries;

	private class_55(class_44 rolls, List<class_77> entries) {
		this.rolls = rolls;
		this.entries = entries;
	}

	public static class_56 method_347() { return new class_56(); }

	/** Adds the stacks of all rolls to out. */
	public void generate(class_47 context, List<class_1799> out) {
		for (int n = rolls.nextInt(context); n > 0; n--) {
			List<class_77> ok = entries.stream().filter(e -> e.test(context)).toList();
			if (!ok.isEmpty()) out.add(ok.get(context.random.method_43048(ok.size())).generate(context));
		}
	}

	/** Stand-in for LootPool.Builder. */
	public static final class class_56 {
		private class_44 rolls = class_44.method_32448(1.0F);
		private final List<class_77> entries = new ArrayList<>();

		public class_56 method_352(class_44 rolls) { this.rolls = rolls; return this; }
		public class_56 method_351(class_77.Builder entry) { entries.add(entry.build()); return this; }
		public class_55 method_355() { return new class_55(rolls, List.copyOf(entries)); }
	}
}
