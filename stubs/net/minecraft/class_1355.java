package net.minecraft;

import java.util.*;

/** Stand-in for Minecraft's GoalSelector: goals by priority (lower first) competing for controls. */
public class class_1355 {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

	private static final class Entry {
		final int priority;
		final class_1352 goal;
		boolean running;
		Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
	}

	/** add: goals of equal priority keep the order they were added in. */
	public void method_6277(int priority, class_1352 goal) {
		int i = 0;
		while (i < goals.size() && goals.get(i).priority <= priority) i++;
		goals.add(i, new Entry(priority, goal));
	}

	/**
	 * A full tick stops goals that should not continue, then starts each idle goal whose controls are
	 * free or held by a lower priority goal (which is stopped) and that can start; then running goals
	 * tick. A partial tick only ticks the running goals that run every tick.
	 */
	public void tick(boolean full) {
		if (full) {
			for (Entry e : goals) if (e.running && !e.goal.method_6266()) stop(e);
			for (Entry e : goals) {
				if (e.running || !controlsFree(e) || !e.goal.method_6264()) continue;
				for (class_1352.class_4134 c : e.goal.getControls()) {
					Entry old = holders.put(c, e);
					if (old != null && old != e) stop(old);
				}
				e.running = true;
				e.goal.method_6269();
			}
		}
		for (Entry e : goals) if (e.running && (full || e.goal.method_38846())) e.goal.method_6268();
	}

	private boolean controlsFree(Entry e) {
		for (class_1352.class_4134 c : e.goal.getControls()) {
			Entry h = holders.get(c);
			if (h != null && h.priority <= e.priority) return false;
		}
		return true;
	}

	private void stop(Entry e) {
		e.running = false;
		holders.values().removeIf(h -> h == e);
		e.goal.method_6270();
	}
}
