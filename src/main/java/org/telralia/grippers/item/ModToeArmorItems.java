/*
 * Registers four armor items, one for each class_1738.class_8051 value used. Each is a
 * ToeArmorItem on ModArmorMaterials.TOE_MATERIAL with stack size 1, class_1814.field_8904 and
 * method_24359, under a grippers: id.
 */
package org.telralia.grippers.item;

import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

public class ModToeArmorItems {

    public static final class_1792 TOE_HELMET = register("toe_helmet", class_1738.class_8051.field_41934);
    public static final class_1792 TOE_CHESTPLATE = register("toe_chestplate", class_1738.class_8051.field_41935);
    public static final class_1792 TOE_LEGGINGS = register("toe_leggings", class_1738.class_8051.field_41936);
    public static final class_1792 TOE_BOOTS = register("toe_boots", class_1738.class_8051.field_41937);

    /**
     * The field initializers above call this private overload during class initialization, which
     * works because static methods, unlike static fields, do not depend on declaration order. The
     * no-argument register below only logs, and calling it triggers that initialization.
     */
    private static class_1792 register(String name, class_1738.class_8051 type) {
        return class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655("grippers", name),
                new ToeArmorItem(
                        ModArmorMaterials.TOE_MATERIAL,
                        type,
                        new class_1792.class_1793()
                                .method_7889(1)
                                .method_7894(class_1814.field_8904)
                                .method_24359()
                )
        );
    }

    public static void register() {
        Grippers.LOGGER.info("Registering toe armor items for grippers");
    }

}
