/*
 * Registers the mod's items in class_7923.field_41178 under grippers: ids. Each item is a static
 * final field whose initializer runs in declaration order the first time the class initializes.
 * Block items wrap ModBlocks fields, the bucket wraps ModFluids.STILL_BLOOD, and the cheese and
 * pickaxe use ToeCheeseItem and ToePickItem. The two private helpers cover default-settings cases,
 * and the rest are registered inline with the same registry and namespace.
 */
package org.telralia.grippers.item;

import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1829;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.fluid.ModFluids;

public class ModItems {
    /**
     * Wraps the block in a class_1747 with default settings. The block comes from a ModBlocks
     * field, so reading it initializes ModBlocks first if it has not been already.
     */
    private static class_1792 blockItem(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("grippers", name),
                new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 simple(String name) {
        return class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("grippers", name),
                new class_1792(new class_1792.class_1793()));
    }

    public static final class_1792 SKIN_BLOCK_ITEM = blockItem("skin_block", ModBlocks.SKIN_BLOCK);
    public static final class_1792 FLESH_BLOCK_ITEM = blockItem("flesh_block", ModBlocks.FLESH_BLOCK);
    public static final class_1792 SKIN_ORE_ITEM = blockItem("skin_ore", ModBlocks.SKIN_ORE);
    public static final class_1792 FLESH_PORTAL_ITEM = blockItem("flesh_portal", ModBlocks.FLESH_PORTAL);
    /**
     * Stack size is capped at 1, and the remainder item is class_1802.field_8550, the same item
     * ToeCheeseItem hands back after eating.
     */
    public static final class_1792 BLOOD_BUCKET = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("grippers", "blood_bucket"),
            new class_1755(ModFluids.STILL_BLOOD,
                    new class_1792.class_1793().method_7889(1).method_7896(class_1802.field_8550))
    );

    public static final class_1792 SKIN = simple("skin");
    public static final class_1792 TOENAIL = simple("toenail");
    public static final class_1792 SKIN_INGOT = simple("skin_ingot");

    public static final class_1792 DESMONDS_HEART = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("grippers", "desmonds_heart"), new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

    public static final class_1792 TOE_CHEESE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("grippers", "toe_cheese"),
            new ToeCheeseItem(new class_1792.class_1793().method_7889(1))
    );


    /**
     * Reads ToePickItem.TOE_PICK_MATERIAL both through the constructor and for
     * class_1829.method_57394 with 15 and -1.0F. Touching that field initializes ToePickItem
     * before this item is built.
     */
    public static final class_1792 TOE_PICKAXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("grippers", "toe_pickaxe"),
            new ToePickItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359()
                    .method_57348(class_1829.method_57394(ToePickItem.TOE_PICK_MATERIAL, 15, -1.0F))
            )
    );

    /**
     * Only logs, but calling it initializes ModItems and runs every registration above exactly
     * once.
     */
    public static void register() {
        Grippers.LOGGER.info("Registering ModItems for Toe Dimension");
    }
}
