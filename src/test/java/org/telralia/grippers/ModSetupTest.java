/*
 * Initializes the mod through the host, then checks the counts of entries it added under its own
 * namespace in each registry, along with the combined payload types of both directions. It also
 * checks that the listed living entity types have attributes, that Bigfoot has a spawn rule and
 * biome spawns, and that the mod's mixin handlers are present.
 */
package org.telralia.grippers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.launch.Host;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_5135;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.telralia.grippers.entity.ModEntities;

/** Job 1: the main entrypoint, started by the host from fabric.mod.json, registers the mod's content. */
class ModSetupTest {
	/**
	 * Only ids in the mod's namespace are counted, so vanilla entries in the same registry do not
	 * change the total.
	 */
	private static long ofMod(class_2378<?> registry) {
		return registry.ids().stream().filter(id -> id.namespace().equals(Grippers.MOD_ID)).count();
	}

	@Test
	void mainEntrypointRegistersTheModsContent() {
		Host.initialize();

		assertEquals(6, ofMod(class_7923.field_41175), "blocks");
		assertEquals(2, ofMod(class_7923.field_41173), "fluids");
		assertEquals(21, ofMod(class_7923.field_41178), "items");
		assertEquals(1, ofMod(class_7923.field_44687), "item group");
		assertEquals(14, ofMod(class_7923.field_41177), "entity types");
		assertEquals(70, ofMod(class_7923.field_41172), "sounds");
		assertEquals(1, ofMod(class_7923.field_41134), "loot function");
		// Payload ids are counted across both registries as a whole, server-to-client plus
		// client-to-server, not filtered by namespace.
		assertEquals(11, PayloadTypeRegistry.playS2C().ids().size() + PayloadTypeRegistry.playC2S().ids().size(), "payload types");

		// Eleven of the 14 entity types are listed here and checked for registered attributes.
		List<class_1299<?>> living = List.of(ModEntities.DESMOND, ModEntities.GRIPPER, ModEntities.BIGFOOT, ModEntities.TOE_WALKER,
				ModEntities.BIG_BLACK_TOE, ModEntities.CRAB, ModEntities.TOE_COW, ModEntities.TOE_PIG, ModEntities.TOE_SHEEP,
				ModEntities.TOE_CHICKEN, ModEntities.TOE_WOLF);
		for (class_1299<?> type : living) assertNotNull(class_5135.get(type), "attributes of " + type);

		// The spawn rule went through the @Invoker accessor, which only works once the mixin is applied.
		assertNotNull(class_1317.getRule(ModEntities.BIGFOOT));
		assertTrue(BiomeModifications.spawns(class_1972.field_9475).stream().anyMatch(s -> s.type() == ModEntities.BIGFOOT));
		// The handlers are found by the grippers$ text in method names declared on the loaded
		// class_1309.
		assertTrue(Arrays.stream(Host.gameClass("class_1309").getDeclaredMethods()).anyMatch(m -> m.getName().contains("grippers$")),
				"LivingEntity carries the mod's mixin handlers");
	}
}
