package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's BlockState: a block with its property values; asks its block for shapes, fluid and hooks. */
public class class_2680 extends class_2688<class_2248, class_2680> {
	public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) { super(block, values); }

	public class_2248 method_26204() { return owner; }

	public boolean method_27852(class_2248 block) { return owner == block; }

	public boolean method_26215() { return owner.settings.air; }

	public boolean method_45474() { return owner.settings.replaceable; }

	/** No block of the stand-in carries a block entity. */
	public boolean method_31709() { return false; }

	public float method_26214(class_1922 world, class_2338 pos) { return owner.settings.hardness; }

	public int getLuminance() { return owner.settings.luminance.applyAsInt(this); }

	public class_3610 method_26227() { return owner.getFluidState(this); }

	public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(class_7923.field_41175, owner); }

	public class_265 method_26220(class_1922 world, class_2338 pos) { return owner.getCollisionShape(this, world, pos, class_3726.absent()); }

	/** An opaque full cube. */
	public boolean method_26212(class_1922 world, class_2338 pos) { return owner.settings.opaque && method_26220(world, pos).isFullCube(); }

	// What the game calls on the state: the world after setting a block (onStateReplaced on the old state, onBlockAdded on
	// the new one, neighborUpdate on the six neighbours), the interaction manager (onUse) and the mining code.
	public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return owner.method_55766(this, world, pos, player, hit); }

	public void onBlockAdded(class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) { owner.onBlockAdded(this, world, pos, oldState, notify); }

	public void onStateReplaced(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { owner.method_9536(this, world, pos, newState, moved); }

	public void neighborUpdate(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
		owner.neighborUpdate(this, world, pos, sourceBlock, sourcePos, notify);
	}

	public float calcBlockBreakingDelta(class_1657 player, class_1922 world, class_2338 pos) { return owner.method_9594(this, player, world, pos); }
}
