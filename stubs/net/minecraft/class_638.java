package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ClientWorld: the client's view of a server world, reading its blocks and entities through (the server player shows as the client player); particles are recorded. */
public class class_638 extends class_1937 {
	private final class_310 client;
	private final class_3218 server;
	private final class_631 chunkManager;
	/** Particles shown on this client, in order. */
	public final List<ClientParticle> clientParticles = new ArrayList<>();

	/** A particle shown at (x, y, z) moving with (vx, vy, vz). */
	public record ClientParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) { }

	public class_638(class_310 client, class_3218 server) {
		super(server.method_27983(), true, server.method_31607(), server.method_31600() - server.method_31607());
		this.client = client;
		this.server = server;
		this.chunkManager = new class_631(client, this);
	}

	/** Host-only: the server world this client world shows. */
	public class_3218 serverWorld() { return server; }

	public class_631 method_2935() { return chunkManager; }

	@Override public class_2680 method_8320(class_2338 pos) { return server.method_8320(pos); }
	@Override public long method_8510() { return server.method_8510(); }
	@Override public class_1267 method_8407() { return server.method_8407(); }
	@Override public class_1928 method_8450() { return server.method_8450(); }

	@Override
	public List<class_1297> method_27909() {
		List<class_1297> out = new ArrayList<>();
		for (class_1297 e : server.method_27909()) out.add(e == client.serverPlayer() && client.field_1724 != null ? client.field_1724 : e);
		return out;
	}

	/** getEntities: every entity of the world. */
	public Iterable<class_1297> method_18112() { return method_27909(); }

	@Override
	public List<class_1657> method_18456() {
		List<class_1657> out = new ArrayList<>();
		for (class_1297 e : method_27909()) if (e instanceof class_1657 p) out.add(p);
		return out;
	}

	@Override
	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		clientParticles.add(new ClientParticle(effect, x, y, z, vx, vy, vz));
	}

	/** Host-only, from the client tick (doRandomBlockDisplayTicks): blocks picked at random within 16 and 32 blocks of center show their display effects. */
	public void randomDisplayTicks(class_2338 center) {
		for (int i = 0; i < 667; i++) { displayTick(center, 16); displayTick(center, 32); }
	}

	private void displayTick(class_2338 c, int r) {
		class_2338 pos = c.method_10069(field_9229.method_43048(r) - field_9229.method_43048(r), field_9229.method_43048(r) - field_9229.method_43048(r), field_9229.method_43048(r) - field_9229.method_43048(r));
		class_2680 state = method_8320(pos);
		state.method_26204().method_9496(state, this, pos, field_9229);
	}

	@Override public String toString() { return "ClientWorld[" + method_27983().method_29177() + "]"; }
}
