/*
 * Registers the five gnome helmets and the gnome egg in the item registry as static fields, so all
 * registration happens when the class is first initialised; register() only logs, but calling it
 * forces that initialisation. getItemForVariant maps a rolled variant back to its registered
 * helmet for GnomeEggItem.
 */
package org.telralia.grippers.item;

import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

public class ModGnomeItems {

    // Rarity mapped: Cat/Dog = COMMON, Duck = UNCOMMON, Frog = RARE, White = EPIC
    public static final class_1792 GNOME_CAT  = registerGnome(GnomeVariant.CAT,  class_1814.field_8906, ModArmorMaterials.GNOME_MATERIAL);
    public static final class_1792 GNOME_DOG  = registerGnome(GnomeVariant.DOG,  class_1814.field_8906, ModArmorMaterials.GNOME_MATERIAL);
    public static final class_1792 GNOME_DUCK = registerGnome(GnomeVariant.DUCK, class_1814.field_8907,  ModArmorMaterials.GNOME_MATERIAL);
    public static final class_1792 GNOME_FROG = registerGnome(GnomeVariant.FROG, class_1814.field_8903,  ModArmorMaterials.GNOME_MATERIAL);
    /**
     * Only the white helmet uses GNOME_WHITE_MATERIAL, with 18 defense, 4.0 toughness and 0.1
     * knockback resistance against 15, 0 and 0 for the others.
     */
    public static final class_1792 GNOME_WHITE= registerGnome(GnomeVariant.WHITE,class_1814.field_8904,  ModArmorMaterials.GNOME_WHITE_MATERIAL);

    /**
     * The egg stacks to 64 and shares the field_8907 rarity with the duck helmet; its registry id
     * is grippers:gnome_egg.
     */
    public static final class_1792 GNOME_EGG = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("grippers", "gnome_egg"),
            new GnomeEggItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907))
    );

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static class_1792 registerGnome(GnomeVariant variant,
                                            class_1814 rarity,
                                            class_6880<class_1741> material) {
        // The id path comes from the variant, so CAT registers as grippers:gnome_cat;
        // method_7889(1) keeps each helmet unstackable, and the registered item is what each field
        // holds.
        return class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655("grippers", variant.getId()),
                new GnomeHelmetItem(
                        material,
                        new class_1792.class_1793()
                                .method_7889(1)
                                .method_7894(rarity),
                        variant
                )
        );
    }

    /**
     * Returns the registered gnome helmet item for a given variant.
     * Used by GnomeEggItem.
     */
    public static class_1792 getItemForVariant(GnomeVariant variant) {
        // Being a switch expression over the enum, it fails to compile if a variant lacks a case
        // here.
        return switch (variant) {
            case CAT   -> GNOME_CAT;
            case DOG   -> GNOME_DOG;
            case DUCK  -> GNOME_DUCK;
            case FROG  -> GNOME_FROG;
            case WHITE -> GNOME_WHITE;
        };
    }

    public static void register() {
        Grippers.LOGGER.info("Registering gnome items for grippers");
    }
}
