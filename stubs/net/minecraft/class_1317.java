package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's SpawnRestriction: per entity type, where it may spawn and the rule it must pass. */
public class class_1317 {
	/** A type's spawn rule: location kind, heightmap used to pick the spawn height, and predicate. */
	public record Rule<T extends class_1297>(class_9168 location, class_2902.class_2903 heightmap, class_4306<T> predicate) { }

	private static final Map<class_1299<?>, Rule<?>> RULES = new HashMap<>();

	/** Called by the mod through its @Invoker (SpawnRestrictionAccessor); a type may be registered once. */
	private static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location, class_2902.class_2903 heightmap, class_4306<T> predicate) {
		if (RULES.putIfAbsent(type, new Rule<>(location, heightmap, predicate)) != null)
			throw new IllegalStateException("Restriction already registered for " + type);
	}

	/** The rule of a type, or null if it has none. */
	@SuppressWarnings("unchecked")
	public static <T extends class_1297> Rule<T> getRule(class_1299<T> type) { return (Rule<T>) RULES.get(type); }

	/** A type without a rule may spawn anywhere; otherwise the location must suit it and the predicate pass. */
	public static <T extends class_1297> boolean canSpawn(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
		Rule<T> rule = getRule(type);
		return rule == null || rule.location().isSpawnPositionOk(world, pos, type) && rule.predicate().test(type, world, reason, pos, random);
	}

	/** Stand-in for SpawnRestriction.SpawnPredicate. */
	@FunctionalInterface
	public interface class_4306<T extends class_1297> {
		boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
	}
}
