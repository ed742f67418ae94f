package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Stand-in for Fabric's PlayerBlockBreakEvents: BEFORE may cancel a player's block break (any false cancels). */
public final class PlayerBlockBreakEvents {
	public static final Event<Before> BEFORE = EventFactory.createArrayBacked(Before.class, ls -> (world, player, pos, state, blockEntity) -> {
		for (Before l : ls) if (!l.beforeBlockBreak(world, player, pos, state, blockEntity)) return false;
		return true;
	});

	/** blockEntity: the stand-in world has no block entities, so callers pass null. */
	public interface Before { boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, Object blockEntity); }
}
