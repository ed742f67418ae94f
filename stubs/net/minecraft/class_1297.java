package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Minecraft's Entity: position, rotation, velocity with block collision, box, tracked data, removal and the tick. */
public abstract class class_1297 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final class_1299<?> type;
	private class_1937 world;
	private final int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	public double prevX, prevY, prevZ;
	private float yaw, pitch;
	private class_243 velocity = class_243.field_1353;
	private class_238 box;
	private boolean onGround, noGravity;
	public boolean field_5960; // noClip: moves through blocks
	public boolean field_5976; // horizontalCollision, set by the last move
	public boolean verticalCollision;
	public boolean field_6037; // velocityModified: the velocity must be sent to the client
	public float field_6017; // fallDistance
	public int field_6012; // age in ticks
	public int field_6008; // timeUntilRegen: damage immunity ticks
	private int air = 300;
	private double stepDistance;
	private int nextStep = 1;
	protected final class_5819 field_5974 = class_5819.method_43047();
	protected final class_2945 field_6011;
	private class_5529 removalReason;
	private final Set<class_3222> trackers = new LinkedHashSet<>();
	/** Entity statuses this entity received through method_5711, in order. */
	public final List<Byte> statuses = new ArrayList<>();

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		method_5693(builder);
		this.field_6011 = builder.build();
		method_5814(0, 0, 0);
	}

	protected abstract void method_5693(class_2945.class_9222 builder);
	protected abstract void method_5749(class_2487 nbt);
	protected abstract void method_5652(class_2487 nbt);

	public class_1299<?> method_5864() { return type; }
	public class_1937 method_37908() { return world; }
	/** Host-only: the world spawning (or teleporting) this entity sets itself here. */
	public void setWorld(class_1937 world) { this.world = world; }
	public net.minecraft.server.MinecraftServer method_5682() { return world instanceof class_3218 sw ? sw.method_8503() : null; }
	public int method_5628() { return id; }
	public UUID method_5667() { return uuid; }
	public class_5819 method_59922() { return field_5974; }
	public class_8942 method_48923() { return world.method_48963(); }
	public class_2561 method_5477() { return class_2561.method_43470(String.valueOf(class_7923.field_41177.method_10221(type))); }

	// ── tick ──
	/** Called by the world each tick. */
	public void method_5773() { method_5670(); }

	/** Base tick: previous position, age, tracking players, water and the void. */
	public void method_5670() {
		prevX = x; prevY = y; prevZ = z;
		field_6012++;
		updateTracking();
		if (method_5799()) field_6017 = 0;
		if (y < world.method_31607() - 64) tickInVoid();
	}

	/** Below the world: plain entities are discarded. */
	protected void tickInVoid() { method_31472(); }

	/** A status sent by the world (class_1937.method_8421). */
	public void method_5711(byte status) { statuses.add(status); }

	// ── tracking (players in range see this entity) ──
	private void updateTracking() {
		Set<class_3222> inRange = new LinkedHashSet<>();
		if (world instanceof class_3218 sw && !method_31481()) {
			double range = type.trackRangeChunks() * 16;
			for (class_3222 p : sw.method_18456())
				if (p != this && !p.method_31481() && Math.abs(p.method_23317() - x) <= range && Math.abs(p.method_23321() - z) <= range) inRange.add(p);
		}
		for (Iterator<class_3222> it = trackers.iterator(); it.hasNext(); ) {
			class_3222 p = it.next();
			if (!inRange.contains(p)) { it.remove(); method_5742(p); }
		}
		for (class_3222 p : inRange) if (trackers.add(p)) method_5837(p);
	}

	/** onStartedTrackingBy: the player now sees this entity. */
	public void method_5837(class_3222 player) { }
	/** onStoppedTrackingBy: the player no longer sees this entity. */
	public void method_5742(class_3222 player) { }

	// ── removal ──
	public void method_5650(class_5529 reason) {
		if (removalReason != null) return;
		removalReason = reason;
		for (class_3222 p : List.copyOf(trackers)) { trackers.remove(p); method_5742(p); }
	}

	public void method_31472() { method_5650(class_5529.field_26999); }
	public boolean method_31481() { return removalReason != null; }
	public boolean method_5805() { return !method_31481(); }

	// ── position and rotation ──
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_19538() { return new class_243(x, y, z); }
	public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
	public float method_5751() { return type.dimensions().height() * 0.85f; }
	public double method_23320() { return y + method_5751(); }
	public class_243 method_33571() { return new class_243(x, method_23320(), z); }
	public float method_17682() { return type.dimensions().height(); }
	public class_238 method_5829() { return box; }

	public void method_5814(double x, double y, double z) {
		this.x = x; this.y = y; this.z = z;
		this.box = type.dimensions().boxAt(x, y, z);
	}

	public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

	/** Places the entity and sets its rotation, also as the previous position. */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5814(x, y, z);
		prevX = x; prevY = y; prevZ = z;
		method_36456(yaw);
		method_36457(pitch);
	}

	public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }

	/** Moves to (x, y, z) in the target world, leaving the current one if it differs. */
	public boolean method_48105(class_3218 target, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
		if (target != world) {
			if (world instanceof class_3218 from) from.removeEntity(this);
			method_5808(x, y, z, yaw, pitch);
			target.method_8649(this);
		} else method_5808(x, y, z, yaw, pitch);
		return true;
	}

	public float method_36454() { return yaw; }
	public float method_36455() { return pitch; }
	public void method_36456(float yaw) { this.yaw = yaw; }
	public void method_36457(float pitch) { this.pitch = pitch; }

	/** Unit vector the entity looks along (yaw 0 faces +Z, pitch up is negative). */
	public class_243 method_5720() {
		double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}

	public class_2350 method_5735() {
		int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
		return new class_2350[]{class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[i];
	}

	public double method_5858(class_1297 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

	// ── velocity and movement ──
	public class_243 method_18798() { return velocity; }
	public void method_18799(class_243 v) { velocity = v; }
	public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
	public void method_5762(double dx, double dy, double dz) { velocity = velocity.method_1031(dx, dy, dz); }
	public boolean method_24828() { return onGround; }
	public void method_24830(boolean onGround) { this.onGround = onGround; }
	public boolean method_5740() { return noGravity; }
	public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

	/** Adds the movement input, turned by the yaw and scaled to speed, to the velocity. */
	public void method_5724(float speed, class_243 input) {
		double len2 = input.method_1027();
		if (len2 < 1.0E-7) return;
		class_243 v = (len2 > 1 ? input.method_1029() : input).method_1021(speed);
		double s = Math.sin(Math.toRadians(yaw)), c = Math.cos(Math.toRadians(yaw));
		velocity = velocity.method_1031(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s);
	}

	/** Moves by the given amount, stopped by blocks that have a collision shape (unless noClip); lands and takes fall damage. */
	public void method_5784(class_1313 type, class_243 movement) {
		if (field_5960) {
			method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
			return;
		}
		double dx = movement.field_1352, dy = movement.field_1351, dz = movement.field_1350;
		List<class_238> solids = solidBoxes(box.method_18804(movement));
		class_238 b = box;
		for (class_238 s : solids) dy = clip(1, b, s, dy);
		b = b.method_989(0, dy, 0);
		for (class_238 s : solids) dx = clip(0, b, s, dx);
		b = b.method_989(dx, 0, 0);
		for (class_238 s : solids) dz = clip(2, b, s, dz);
		method_5814(x + dx, y + dy, z + dz);
		field_5976 = dx != movement.field_1352 || dz != movement.field_1350;
		verticalCollision = dy != movement.field_1351;
		method_24830(verticalCollision && movement.field_1351 < 0);
		velocity = new class_243(dx != movement.field_1352 ? 0 : velocity.field_1352, verticalCollision ? 0 : velocity.field_1351,
				dz != movement.field_1350 ? 0 : velocity.field_1350);
		if (onGround) {
			stepDistance += Math.sqrt(dx * dx + dz * dz) * 0.6;
			if (stepDistance > nextStep) {
				nextStep = (int) stepDistance + 1;
				class_2338 below = method_24515().method_10074();
				class_2680 state = world.method_8320(below);
				if (!state.method_26215()) method_5712(below, state);
			}
			if (field_6017 > 0) method_5747(field_6017, 1.0f, method_48923().fall());
			field_6017 = 0;
		} else if (dy < 0) field_6017 -= (float) dy;
	}

	/** Fall damage when landing; plain entities take none. */
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) { return false; }

	/** Full-block boxes of the blocks near the area that this entity collides with. */
	private List<class_238> solidBoxes(class_238 area) {
		List<class_238> out = new ArrayList<>();
		for (int bx = (int) Math.floor(area.field_1323); bx < Math.ceil(area.field_1320); bx++)
			for (int by = (int) Math.floor(area.field_1322) - 1; by < Math.ceil(area.field_1325); by++)
				for (int bz = (int) Math.floor(area.field_1321); bz < Math.ceil(area.field_1324); bz++) {
					class_2338 pos = new class_2338(bx, by, bz);
					if (collidesWith(world.method_8320(pos), pos)) out.add(new class_238(pos));
				}
		return out;
	}

	/** Whether the block at pos stops this entity: it has a collision shape. */
	protected boolean collidesWith(class_2680 state, class_2338 pos) { return !state.method_26220(world, pos).method_1110(); }

	/** Shortens the movement d along axis (0 x, 1 y, 2 z) so that box b does not enter box s. */
	private static double clip(int axis, class_238 b, class_238 s, double d) {
		double[] bMin = {b.field_1323, b.field_1322, b.field_1321}, bMax = {b.field_1320, b.field_1325, b.field_1324};
		double[] sMin = {s.field_1323, s.field_1322, s.field_1321}, sMax = {s.field_1320, s.field_1325, s.field_1324};
		for (int a = 0; a < 3; a++)
			if (a != axis && (bMax[a] <= sMin[a] + 1.0E-7 || bMin[a] >= sMax[a] - 1.0E-7)) return d;
		if (d > 0 && bMax[axis] <= sMin[axis] + 1.0E-7) return Math.min(d, sMin[axis] - bMax[axis]);
		if (d < 0 && bMin[axis] >= sMax[axis] - 1.0E-7) return Math.max(d, sMax[axis] - bMin[axis]);
		return d;
	}

	// ── fluids and air ──
	public boolean method_5799() { return world.method_8316(method_24515()).method_15767(class_3486.field_15517); }
	public boolean method_5771() { return world.method_8316(method_24515()).method_15767(class_3486.field_15518); }
	/** Eyes under water. */
	public boolean isSubmergedInWater() { return world.method_8316(class_2338.method_49638(method_33571())).method_15767(class_3486.field_15517); }
	public int method_5669() { return air; }
	public void method_5855(int air) { this.air = air; }

	// ── damage, sounds, drops ──
	/** Plain entities take no damage. */
	public boolean method_5643(class_1282 source, float amount) { return false; }
	public boolean method_5753() { return false; }
	/** Whether fluid currents push this entity (the stand-in's fluids have no current). */
	public boolean method_5675() { return true; }

	public void method_5783(class_3414 sound, float volume, float pitch) {
		if (sound != null) world.method_43128(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
	}

	/** A step onto the block below while walking (about one per block): the stand-in's blocks have no step sounds. */
	protected void method_5712(class_2338 pos, class_2680 state) { }

	/** Drops the stack as an item entity at this entity's position (server only). */
	public class_1542 method_5775(class_1799 stack) {
		if (stack.method_7960() || world.field_9236) return null;
		class_1542 item = new class_1542(world, x, y, z, stack);
		world.method_8649(item);
		return item;
	}

	/** Despawn check, run by the world before each tick: plain entities never despawn. */
	public void method_5982() { }

	@Override public String toString() { return getClass().getSimpleName() + "#" + id + "[" + x + ", " + y + ", " + z + "]"; }

	/** Stand-in for Entity.RemovalReason. */
	public enum class_5529 { field_26998, field_26999 }
}
