/*
 * Builds one item group with FabricItemGroup.builder and registers it under
 * grippers:grippers_group while GRIPPERS_GROUP is initialized. The group's icon is a toe-pickaxe
 * stack and its title is the literal "Grippers". Its entries callback adds all eleven ModItems
 * fields, the four ModToeArmorItems pieces and six ModGnomeItems entries. The icon supplier and
 * the entries callback are lambdas, so the item fields they read are only resolved when those
 * lambdas run.
 */
package org.telralia.grippers.item;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

public class ModItemGroups {

    /**
     * Items appear in the tab in the order they are added below. A newly registered item is not
     * listed here unless it gets its own entries call.
     */
    public static final class_1761 GRIPPERS_GROUP = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655("grippers", "grippers_group"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(ModItems.TOE_PICKAXE))
                    .method_47321(class_2561.method_43470("Grippers"))
                    .method_47317((context, entries) -> {
                        // Blocks and items
                        entries.method_45421(ModItems.SKIN_BLOCK_ITEM);
                        entries.method_45421(ModItems.FLESH_BLOCK_ITEM);
                        entries.method_45421(ModItems.SKIN_ORE_ITEM);
                        entries.method_45421(ModItems.FLESH_PORTAL_ITEM);
                        entries.method_45421(ModItems.BLOOD_BUCKET);
                        entries.method_45421(ModItems.SKIN);
                        entries.method_45421(ModItems.TOENAIL);
                        entries.method_45421(ModItems.SKIN_INGOT);
                        entries.method_45421(ModItems.TOE_CHEESE);
                        entries.method_45421(ModItems.TOE_PICKAXE);
                        entries.method_45421(ModItems.DESMONDS_HEART);
                        // Toe Armor
                        entries.method_45421(ModToeArmorItems.TOE_HELMET);
                        entries.method_45421(ModToeArmorItems.TOE_CHESTPLATE);
                        entries.method_45421(ModToeArmorItems.TOE_LEGGINGS);
                        entries.method_45421(ModToeArmorItems.TOE_BOOTS);
                        // Gnome Buddies
                        entries.method_45421(ModGnomeItems.GNOME_CAT);
                        entries.method_45421(ModGnomeItems.GNOME_DOG);
                        entries.method_45421(ModGnomeItems.GNOME_DUCK);
                        entries.method_45421(ModGnomeItems.GNOME_FROG);
                        entries.method_45421(ModGnomeItems.GNOME_WHITE);
                        entries.method_45421(ModGnomeItems.GNOME_EGG);
                    })
                    .method_47324()
    );

    /**
     * Holds no registration logic. Calling it forces this class to initialize, which runs
     * GRIPPERS_GROUP's initializer once; later calls only log.
     */
    public static void register() {
        Grippers.LOGGER.info("Registering Grippers creative tab");
    }

}
