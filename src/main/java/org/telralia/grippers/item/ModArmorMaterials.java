package org.telralia.grippers.item;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

/**
 * Armor materials for the mod.
 *
 * ArmorMaterial instances are REGISTERED into the armor material registry,
 * so items hold a Holder (class_6880) pointing at the registered
 * instance rather than a raw reference.
 *
 * The material acts as a template shared by every helmet built from it.
 */
public class ModArmorMaterials {

    /**
     * Registered gnome helmet armor material.
     */
    public static final class_6880<class_1741> GNOME_MATERIAL = registerMaterial(
            // ── Identifier ──────────────────────────────────────────────
            "gnome",
            // ── Defense per slot ─────────────────────────────────────────
            Map.of(
                    class_1738.class_8051.field_41934, 15  // helmet only
            ),
            // ── Enchantability ───────────────────────────────────────────
            15,
            // ── Equip sound ──────────────────────────────────────────────
            class_3417.field_14581,
            // ── Toughness ────────────────────────────────────────────────
            0.0f,
            // ── Knockback resistance ─────────────────────────────────────
            0.0f,
            // ── Repair ingredient ────────────────────────────────────────
            class_1856.method_8091(class_1802.field_8687)
    );

    /**
     * Legendary white gnome armor material.
     * Same slot and repair item but tougher base stats.
     */
    public static final class_6880<class_1741> GNOME_WHITE_MATERIAL = registerMaterial(
            "gnome_white_mat",
            Map.of(
                    class_1738.class_8051.field_41934, 18
            ),
            15,
            class_3417.field_21866,
            4.0f,
            0.1f,
            class_1856.method_8091(class_1802.field_8687)
    );

    // ── Toe Dimension materials ───────────────────────────────────────────────

    /**
     * Toe Dimension baseline armor material.
     */
    public static final class_6880<class_1741> TOE_MATERIAL = registerMaterial(
            "toe",
            Map.of(
                    class_1738.class_8051.field_41934,    8, // helmet
                    class_1738.class_8051.field_41935,   16, // chestplate
                    class_1738.class_8051.field_41936,  12, // leggings
                    class_1738.class_8051.field_41937,    8  // boots
            ),
            30,                            // Enchantability
            class_3417.field_21866,
            8.0f,                          // Toughness
            0.5f,                          // Knockback resistance
            class_1856.method_8091(class_1802.field_8606)         // Repair ingredient
    );

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static class_6880<class_1741> registerMaterial(
            String name,
            Map<class_1738.class_8051, Integer> defense,
            int enchantability,
            class_6880<class_3414> equipSound,
            float toughness,
            float knockbackResistance,
            class_1856 repairIngredient) {

        // layers(): texture layers shown on the armor model (base texture used)
        List<class_1741.class_9196> layers = List.of(
                new class_1741.class_9196(
                        class_2960.method_60655("grippers", name)
                )
        );

        // The supplier returns the ingredient captured when the material was registered, the same
        // one on every call.
        class_1741 material = new class_1741(
                defense,
                enchantability,
                equipSound,
                () -> repairIngredient,
                layers,
                toughness,
                knockbackResistance
        );

        // The same name is used as the registry id and as the texture layer id above. Renaming a
        // material therefore also changes the texture it looks up. Map.of throws on duplicate slot
        // keys, so each slot may appear only once in a defense map.
        return class_2378.method_47985(
                class_7923.field_48976,
                class_2960.method_60655("grippers", name),
                material
        );
    }

    /**
     * Calling this forces the class to load, which registers every material in its static fields.
     * ModGnomeItems reads GNOME_MATERIAL and GNOME_WHITE_MATERIAL, and would load this class on
     * its own if it had not been loaded already.
     */
    public static void register() {
        Grippers.LOGGER.info("Registering armor materials for grippers");
    }
}
