package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld: a server-side world with its chunk tickets, persistent states and (in the End) the dragon fight. */
public class class_3218 extends class_1937 implements class_5425 {
	private final MinecraftServer server;
	private final class_3215 chunkManager = new class_3215();
	private final class_26 persistentStates = new class_26();
	private final class_2881 dragonFight;

	/** A world with the vanilla height range of its key: 0 to 256 in the Nether and the End, else -64 to 320. */
	public class_3218(MinecraftServer server, class_5321<class_1937> key) {
		this(server, key, key == field_25180 || key == field_25181 ? 0 : -64, key == field_25180 || key == field_25181 ? 256 : 384);
	}

	public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int height) {
		super(key, false, bottomY, height);
		this.server = server;
		this.dragonFight = key == field_25181 ? new class_2881(this) : null;
	}

	@Override public MinecraftServer method_8503() { return server; }
	@Override public class_3218 method_8410() { return this; }
	@Override public class_1267 method_8407() { return server.difficulty; }
	@Override public class_1928 method_8450() { return server.gameRules; }
	public class_3215 method_14178() { return chunkManager; }
	public class_26 method_17983() { return persistentStates; }
	/** The End's dragon fight (null in other worlds). */
	public class_2881 getDragonFight() { return dragonFight; }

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
		tickEntities();
		ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
	}

	@Override public String toString() { return "ServerWorld[" + method_27983().method_29177() + "]"; }
}
