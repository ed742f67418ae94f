package net.minecraft;

import java.util.List;
import java.util.UUID;

/** Stand-in for Minecraft's ProjectileEntity: flies straight by its velocity and hits the first living entity (not its owner) or block in its path. */
public abstract class class_1676 extends class_1297 {
	private UUID ownerUuid;
	private class_1297 owner;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

	public void method_7432(class_1297 owner) {
		this.owner = owner;
		this.ownerUuid = owner == null ? null : owner.method_5667();
	}

	public class_1297 method_24921() { return owner; }

	@Override
	public void method_5773() {
		super.method_5773();
		if (method_31481()) return;
		class_243 v = method_18798();
		if (!method_37908().field_9236) {
			List<class_1309> hits = method_37908().method_8390(class_1309.class, method_5829().method_18804(v),
					e -> e != owner && e.method_5805());
			if (!hits.isEmpty()) { onEntityHit(hits.get(0)); return; }
			class_2338 next = class_2338.method_49638(method_19538().method_1019(v));
			if (!method_37908().method_8320(next).method_26220(method_37908(), next).method_1110()) { onBlockHit(next); return; }
		}
		method_33574(method_19538().method_1019(v));
	}

	/** Hit a living entity; removed by default. */
	protected void onEntityHit(class_1309 target) { method_31472(); }

	/** Hit a block; removed by default. */
	protected void onBlockHit(class_2338 pos) { method_31472(); }

	@Override protected void method_5693(class_2945.class_9222 builder) { }
	@Override protected void method_5749(class_2487 nbt) { if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner"); }
	@Override protected void method_5652(class_2487 nbt) { if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid); }
}
