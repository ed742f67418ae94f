package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's World: block states by position (air when absent), entities, time, and recorded sounds, particles and explosions. */
public abstract class class_1937 implements class_1936 {
	public static final class_5321<class_1937> field_25179 = key("overworld"), field_25180 = key("the_nether"), field_25181 = key("the_end");
	public final boolean field_9236;
	public final class_5819 field_9229 = class_5819.method_43047();
	private final class_5321<class_1937> key;
	private final int bottomY, height;
	private final Map<Long, class_2680[]> sections = new HashMap<>();
	private final Map<FluidTick, Long> fluidTicks = new LinkedHashMap<>();
	private final List<class_1297> entities = new ArrayList<>();
	private final class_8942 damageSources = new class_8942();
	protected long time;
	/** Chunks asked for through method_8497. */
	public final Set<class_1923> loadedChunks = new HashSet<>();
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();
	/** Explosions that went off in this world (added by whoever sets one off). */
	public final List<class_1927> explosions = new ArrayList<>();

	/** A sound played at a point; except is the player who does not hear it (may be null). */
	public record Sound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }
	/** Particles spawned around a point, spread by (dx, dy, dz). */
	public record Particle(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { }

	protected class_1937(class_5321<class_1937> key, boolean isClient, int bottomY, int height) {
		this.key = key; this.field_9236 = isClient; this.bottomY = bottomY; this.height = height;
	}

	private static class_5321<class_1937> key(String path) { return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(path)); }

	public class_5321<class_1937> method_27983() { return key; }
	public boolean method_8608() { return field_9236; }
	public long method_8510() { return time; }
	public class_5819 method_8409() { return field_9229; }
	public class_8942 method_48963() { return damageSources; }
	public MinecraftServer method_8503() { return null; }
	public int method_31607() { return bottomY; }
	public int method_31600() { return bottomY + height; }
	public class_1266 method_8404(class_2338 pos) { return new class_1266(method_8407()); }
	public abstract class_1928 method_8450();

	// ── blocks ──
	public class_2680 method_8320(class_2338 pos) {
		class_2680[] sec = sections.get(sectionKey(pos));
		class_2680 s = sec == null ? null : sec[sectionIndex(pos)];
		return s != null ? s : class_2246.field_10124.method_9564();
	}

	/**
	 * Stores the state; the old block is told it was replaced and the new one that it was added; with flag 1 the six
	 * neighbours are told too. False outside the height range or when nothing changes.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		if (pos.method_10264() < bottomY || pos.method_10264() >= method_31600()) return false;
		pos = pos.method_10062();
		class_2680 old = method_8320(pos);
		if (old == state) return false;
		sections.computeIfAbsent(sectionKey(pos), k -> new class_2680[4096])[sectionIndex(pos)] = state.method_26215() ? null : state;
		old.onStateReplaced(this, pos, state, false);
		state.onBlockAdded(this, pos, old, (flags & 1) != 0);
		if ((flags & 1) != 0) for (class_2350 d : class_2350.values()) {
			class_2338 n = pos.method_10093(d);
			method_8320(n).neighborUpdate(this, n, state.method_26204(), pos, true);
		}
		return true;
	}

	// Blocks live in 16x16x16 sections (null = air), so large builds stay small in memory.
	private static long sectionKey(class_2338 p) {
		return ((long) (p.method_10263() >> 4) & 0x3FFFFF) << 42 | ((long) (p.method_10260() >> 4) & 0x3FFFFF) << 20 | (p.method_10264() >> 4) & 0xFFFFF;
	}
	private static int sectionIndex(class_2338 p) { return (p.method_10264() & 15) << 8 | (p.method_10260() & 15) << 4 | p.method_10263() & 15; }

	public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }
	public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }
	public boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }

	/** Breaks the block (false if it is air), dropping its stacks first when drop is set. */
	public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
		class_2680 state = method_8320(pos);
		if (state.method_26215()) return false;
		if (drop) class_2248.method_9610(state, this, pos, null);
		return method_8650(pos, false);
	}

	/** Schedules a fluid tick at pos after delay ticks (once per position and fluid until it runs). */
	public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
		fluidTicks.putIfAbsent(new FluidTick(pos.method_10062(), fluid), time + delay);
	}

	/** Runs the fluid ticks that are due, for positions that still hold that fluid. */
	protected void tickFluids() {
		List<FluidTick> due = new ArrayList<>();
		fluidTicks.entrySet().removeIf(e -> e.getValue() <= time && due.add(e.getKey()));
		for (FluidTick t : due) {
			class_3610 f = method_8316(t.pos());
			if (f.getFluid() == t.fluid()) t.fluid().onScheduledTick(this, t.pos(), f);
		}
	}

	private record FluidTick(class_2338 pos, class_3611 fluid) { }

	/** Marks the chunk as loaded (blocks are stored everywhere, so nothing else is needed). */
	public void method_8497(int chunkX, int chunkZ) { loadedChunks.add(new class_1923(chunkX, chunkZ)); }

	public int method_8624(class_2902.class_2903 type, int x, int z) { return class_2902.topY(this, type, x, z); }
	public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
		return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
	}

	/** True when no block with a collision shape overlaps the entity's box. */
	public boolean method_17892(class_1297 entity) {
		class_238 b = entity.method_5829();
		for (class_2338 p : class_2338.method_10094((int) Math.floor(b.field_1323), (int) Math.floor(b.field_1322), (int) Math.floor(b.field_1321),
				(int) Math.ceil(b.field_1320) - 1, (int) Math.ceil(b.field_1325) - 1, (int) Math.ceil(b.field_1324) - 1))
			if (!method_8320(p).method_26220(this, p).method_1110() && new class_238(p).intersects(b)) return false;
		return true;
	}

	// ── entities ──
	/** Adds the entity to this world (false if it is removed or already here). */
	public boolean method_8649(class_1297 entity) {
		if (entity.method_31481() || entities.contains(entity)) return false;
		entity.setWorld(this);
		entities.add(entity);
		return true;
	}

	/** Host-only: takes the entity out of this world without removing it (leaving for another world, a player logging out). */
	public void removeEntity(class_1297 entity) { entities.remove(entity); }

	/** Entities in the world that are not removed. */
	public List<class_1297> method_27909() {
		List<class_1297> out = new ArrayList<>();
		for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
		return out;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : method_27909())
			if (cls.isInstance(e) && e.method_5829().intersects(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
		return out;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_1297> List<T> method_18023(class_1299<T> type, class_238 box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : method_27909())
			if (e.method_5864() == type && e.method_5829().intersects(box) && filter.test((T) e)) out.add((T) e);
		return out;
	}

	public abstract List<? extends class_1657> method_18456();

	/** Nearest non-spectator player within maxDistance of the entity (any distance if negative), or null. */
	public class_1657 method_18460(class_1297 entity, double maxDistance) {
		return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, false);
	}

	/** Nearest player within maxDistance of (x, y, z) (any distance if negative), skipping spectators and, with ignoreCreative, creative players; or null. */
	public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
		class_1657 best = null;
		double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
		for (class_1657 p : method_18456()) {
			double dx = p.method_23317() - x, dy = p.method_23318() - y, dz = p.method_23321() - z, d = dx * dx + dy * dy + dz * dz;
			if (!p.method_7325() && !(ignoreCreative && p.method_7337()) && d <= bestSq) { best = p; bestSq = d; }
		}
		return best;
	}

	/** Ticks each entity that is not removed (despawn check, then tick), then drops the removed ones. */
	protected void tickEntities() {
		for (class_1297 e : List.copyOf(entities)) {
			if (e.method_31481() || e.method_37908() != this) continue;
			e.method_5982();
			if (!e.method_31481()) e.method_5773();
		}
		entities.removeIf(class_1297::method_31481);
	}

	// ── sounds and particles ──
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(new Sound(except, x, y, z, sound, category, volume, pitch));
	}

	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}

	/** A sound played only on this side (the game's client-local sound). */
	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
		method_43128(null, x, y, z, sound, category, volume, pitch);
	}

	/** Sends the status to the entity (in one process, the entity handles it directly) and to the client's copy of it. */
	public void method_8421(class_1297 entity, byte status) {
		entity.method_5711(status);
		class_310.entityStatus(entity, status);
	}

	/** addParticle: only a client world shows (records) particles. */
	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) { }

	public class_2874 method_8597() { return class_2874.of(key); }

	/** Base light level: sky light (15 above the highest motion-blocking block, with a sky) less the darkness, or the block's own light. */
	public int method_22346(class_2338 pos, int ambientDarkness) {
		boolean sky = method_8597().hasSkylight() && pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
		return Math.max(sky ? 15 - ambientDarkness : 0, method_8320(pos).getLuminance());
	}
}
