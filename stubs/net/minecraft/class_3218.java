package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld: a server-side world with its chunk tickets, persistent states and (in the End) the dragon fight. */
public class class_3218 extends class_1937 implements class_5425 {
	private final MinecraftServer server;
	private final class_3215 chunkManager = new class_3215();
	private final class_26 persistentStates = new class_26();
	private final class_2881 dragonFight;
	private final Map<Long, class_5321<class_1959>> biomes = new HashMap<>();
	private final class_5321<class_1959> defaultBiome;

	/** A world with the vanilla height range of its key: 0 to 256 in the Nether and the End, else -64 to 320. */
	public class_3218(MinecraftServer server, class_5321<class_1937> key) {
		this(server, key, key == field_25180 || key == field_25181 ? 0 : -64, key == field_25180 || key == field_25181 ? 256 : 384);
	}

	public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int height) {
		super(key, false, bottomY, height);
		this.server = server;
		this.dragonFight = key == field_25181 ? new class_2881(this) : null;
		this.defaultBiome = class_1972.of(key == field_25179 ? class_2960.method_60656("plains") : key == field_25180 ? class_2960.method_60656("nether_wastes")
				: key == field_25181 ? class_2960.method_60656("the_end") : key.method_29177());
	}

	/** Host-only: the biome of a column (the world's own one, plains in the overworld, unless set). */
	public class_5321<class_1959> getBiome(int x, int z) { return biomes.getOrDefault((long) x << 32 | z & 0xFFFFFFFFL, defaultBiome); }
	public void setBiome(int x, int z, class_5321<class_1959> biome) { biomes.put((long) x << 32 | z & 0xFFFFFFFFL, biome); }

	/**
	 * Host-only natural spawning at a column (the game's SpawnHelper): a weighted pick among the spawn entries of the
	 * column's biome (BiomeModifications), its group placed at the height of the type's spawn rule heightmap, each mob
	 * only where the type's spawn rule (class_1317) allows it and its box is free. Returns the mobs spawned.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<class_1297> spawnNaturally(int x, int z) {
		List<class_1297> out = new ArrayList<>();
		List<BiomeModifications.SpawnEntry> entries = BiomeModifications.spawns(getBiome(x, z));
		int total = entries.stream().mapToInt(BiomeModifications.SpawnEntry::weight).sum();
		if (total <= 0) return out;
		int roll = field_9229.method_43048(total);
		BiomeModifications.SpawnEntry entry = entries.get(0);
		for (BiomeModifications.SpawnEntry e : entries) if ((roll -= e.weight()) < 0) { entry = e; break; }
		class_1317.Rule<?> rule = class_1317.getRule(entry.type());
		int count = entry.minGroupSize() + field_9229.method_43048(entry.maxGroupSize() - entry.minGroupSize() + 1);
		for (int i = 0; i < count; i++) {
			class_2338 pos = method_8598(rule == null ? class_2902.class_2903.field_13197 : rule.heightmap(), new class_2338(x, 0, z));
			if (!class_1317.canSpawn((class_1299) entry.type(), this, class_3730.field_16459, pos, field_9229)) continue;
			class_1297 e = entry.type().method_5883(this);
			if (e == null) continue;
			e.method_5808(x + 0.5, pos.method_10264(), z + 0.5, field_9229.method_43057() * 360.0f, 0.0f);
			if (!method_17892(e)) continue;
			if (e instanceof class_1308 mob) mob.method_5943(this, method_8404(pos), class_3730.field_16459, null);
			if (method_8649(e)) out.add(e);
		}
		return out;
	}

	/** Each tick, per player: one natural spawn try at a random column 24 to 64 blocks away. */
	private void tickSpawning() {
		for (class_3222 p : method_18456()) {
			double a = field_9229.method_43058() * Math.PI * 2, d = 24 + field_9229.method_43048(41);
			spawnNaturally((int) Math.floor(p.method_23317() + Math.cos(a) * d), (int) Math.floor(p.method_23321() + Math.sin(a) * d));
		}
	}

	@Override public MinecraftServer method_8503() { return server; }
	@Override public class_3218 method_8410() { return this; }
	@Override public class_1267 method_8407() { return server.difficulty; }
	@Override public class_1928 method_8450() { return server.gameRules; }
	public class_3215 method_14178() { return chunkManager; }
	public class_26 method_17983() { return persistentStates; }
	/** The End's dragon fight (null in other worlds). */

	@Override public List<class_3222> method_18456() {
		List<class_3222> out = new ArrayList<>();
		for (class_1297 e : method_27909()) if (e instanceof class_3222 p) out.add(p);
		return out;
	}

	public class_1297 method_14190(UUID uuid) {
		for (class_1297 e : method_27909()) if (e.method_5667().equals(uuid)) return e;
		return null;
	}

	/** Adds the entity and fires ServerEntityEvents.ENTITY_LOAD. */
	@Override public boolean method_8649(class_1297 entity) {
		if (!super.method_8649(entity)) return false;
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	/** Records the particles; returns how many players they were sent to. */
	public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new Particle(effect, x, y, z, count, dx, dy, dz, speed));
		return method_18456().size();
	}

	/** Host-only, from the server tick: time, fluid ticks, the dragon fight, entities, then END_WORLD_TICK. */
	public void tick() {
		time++;
		tickFluids();
		if (dragonFight != null) dragonFight.method_12538();
		tickSpawning();
		tickEntities();
		ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
	}

	@Override public String toString() { return "ServerWorld[" + method_27983().method_29177() + "]"; }
}
