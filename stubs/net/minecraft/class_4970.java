package net.minecraft;

import java.util.function.ToIntFunction;

/** Stand-in for Minecraft's AbstractBlock: a block's settings and the hooks the game calls on it. */
public abstract class class_4970 {
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) { this.settings = settings; }

	/** Hardness: -1 for a block that cannot be broken. */
	public float method_36555() { return settings.hardness; }

	/** A player right-clicks the block (after UseBlockCallback passed). */
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	/** state was placed at pos, where oldState was. */
	protected void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) { }

	/** state at pos is being replaced by newState. */
	protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { }

	/** The block at sourcePos, next to pos, changed. */
	protected void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) { }

	protected class_3610 getFluidState(class_2680 state) { return class_3611.EMPTY.getDefaultState(); }

	protected class_265 getCollisionShape(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return settings.collidable ? class_265.FULL_CUBE : class_265.EMPTY;
	}

	/** Share of the block broken per tick: tool speed / hardness / 30, or / 100 when the tool may not harvest it; 0 if unbreakable. */
	public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
		float hardness = state.method_26214(world, pos);
		if (hardness < 0) return 0.0F;
		class_1799 tool = player.method_6047();
		return tool.getMiningSpeed(state) / hardness / (canHarvest(state, tool) ? 30 : 100);
	}

	/** Whether mining with tool yields drops: always, unless the block requires the right tool. */
	public boolean canHarvest(class_2680 state, class_1799 tool) { return !settings.toolRequired || tool.method_7951(state); }

	/** After the block's drops were spawned (experience comes here). */
	protected void onStacksDropped(class_2680 state, class_3218 world, class_2338 pos, class_1799 tool, boolean dropExperience) { }

	/** Stand-in for AbstractBlock.Settings. */
	public static class class_2251 {
		public class_3620 mapColor;
		public class_2498 sounds = class_2498.field_11544;
		public float hardness, resistance;
		public boolean toolRequired, collidable = true, opaque = true, replaceable, dropsNothing, liquid, air;
		public ToIntFunction<class_2680> luminance = state -> 0;

		public static class_2251 method_9637() { return new class_2251(); }

		public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
		public class_2251 method_9632(float strength) { return method_9629(strength, strength); }
		public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0, resistance); return this; }
		public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
		public class_2251 method_29292() { toolRequired = true; return this; }
		public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
		public class_2251 method_51371() { replaceable = true; return this; }
		public class_2251 method_9634() { collidable = false; opaque = false; return this; }
		public class_2251 method_22488() { opaque = false; return this; }
		public class_2251 method_42327() { dropsNothing = true; return this; }
		public class_2251 method_51177() { liquid = true; return this; }
		/** Air: nothing there at all. */
		public class_2251 air() { air = replaceable = dropsNothing = true; collidable = opaque = false; return this; }
	}
}
