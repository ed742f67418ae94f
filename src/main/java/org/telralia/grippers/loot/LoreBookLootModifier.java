/*
 * Adds one extra loot pool to chosen chest loot tables through Fabric's loot table modify event.
 * register installs a callback that compares each table's identifier with the abandoned mineshaft
 * path and with a fixed set of village chest paths. A match gets a pool from mineshaftPool or
 * villagePool, and any other table passes through unchanged. Both pools hold one entry for the
 * same item that LoreBooks.createRawBook builds its stacks from, with a SetLoreBookFunction given
 * an empty list.
 */
package org.telralia.grippers.loot;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_1802;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_77;

public final class LoreBookLootModifier {
	/**
	 * Private and empty, so the class is used only through its static members.
	 */
	private LoreBookLootModifier() {
	}

	/**
	 * Set.of throws on duplicate elements when the class initialises, so adding a path that is
	 * already listed fails at startup instead of being ignored.
	 */
	private static final Set<class_2960> VILLAGE_CHESTS = Set.of(
			class_2960.method_60656("chests/village/village_plains_house"),
			class_2960.method_60656("chests/village/village_desert_house"),
			class_2960.method_60656("chests/village/village_savanna_house"),
			class_2960.method_60656("chests/village/village_snowy_house"),
			class_2960.method_60656("chests/village/village_taiga_house"),
			class_2960.method_60656("chests/village/village_armorer"),
			class_2960.method_60656("chests/village/village_butcher"),
			class_2960.method_60656("chests/village/village_cartographer"),
			class_2960.method_60656("chests/village/village_fisher"),
			class_2960.method_60656("chests/village/village_fletcher"),
			class_2960.method_60656("chests/village/village_mason"),
			class_2960.method_60656("chests/village/village_shepherd"),
			class_2960.method_60656("chests/village/village_tannery"),
			class_2960.method_60656("chests/village/village_temple"),
			class_2960.method_60656("chests/village/village_toolsmith"),
			class_2960.method_60656("chests/village/village_weaponsmith")
	);

	/**
	 * The callback only sees tables loaded after it is registered, so this must run during mod
	 * initialisation, before loot tables load.
	 */
	public static void register() {
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			class_2960 id = key.method_29177();

			// The mineshaft test runs first, and its path is not in VILLAGE_CHESTS, so a table
			// gains at most one pool from this callback.
			if (id.equals(class_2960.method_60656("chests/abandoned_mineshaft"))) {
				tableBuilder.pool(mineshaftPool());
			} else if (VILLAGE_CHESTS.contains(id)) {
				tableBuilder.pool(villagePool());
			}
		});
	}

	private static class_55 mineshaftPool() {
		return class_55.method_347()
				.method_352(class_44.method_32448(1.0f))
				.method_351(class_77.method_411(class_1802.field_8360)
						.method_438(new SetLoreBookFunction(List.of())))
				.method_355();
	}

	/**
	 * Built the same way as mineshaftPool, except that the entry also carries the condition made
	 * from 0.6f, which the mineshaft entry lacks.
	 */
	private static class_55 villagePool() {
		return class_55.method_347()
				.method_352(class_44.method_32448(1.0f))
				.method_351(class_77.method_411(class_1802.field_8360)
						.method_421(class_219.method_932(0.6f))
						.method_438(new SetLoreBookFunction(List.of())))
				.method_355();
	}
}
