/*
 * Builds and registers the mod's blocks as static final fields under the grippers namespace, so
 * each block is created when the class is first initialized. The public register() only logs;
 * calling it is what triggers that initialization. The blood blocks read their fluids from
 * ModFluids, which therefore initializes as ModBlocks loads. FleshPortalBlock reads FLESH_PORTAL
 * from here when placing portals.
 */
package org.telralia.grippers.block;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_6019;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.fluid.ModFluids;

public class ModBlocks {

    public static final class_2248 SKIN_BLOCK = register("skin_block", new SkinBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16030)
                    .method_9632(0.6f)
                    .method_9626(class_2498.field_21214)
    ));

    public static final class_2248 FLESH_BLOCK = register("flesh_block", new FleshBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16020)
                    .method_9629(1.5f, 3.0f)
                    .method_9626(class_2498.field_11545)
    ));

    /**
     * Skin Ore — drops 0-2 experience and requires the proper tool.
     */
    public static final class_2248 SKIN_ORE = register("skin_ore", new SkinOreBlock(
            class_6019.method_35017(0, 2),
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16030)
                    .method_9629(3.0f, 3.0f)
                    .method_9626(class_2498.field_11544)
                    .method_29292()
    ));

    /**
     * Flesh Portal — hardness of obsidian (50) with near-infinite blast resistance.
     */
    public static final class_2248 FLESH_PORTAL = register("flesh_portal", new FleshPortalBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16020)
                    .method_9629(50.0f, 3_600_000.0f) // huge blast resistance
                    .method_9626(class_2498.field_11545)
                    .method_9631(state -> 11) // soft crimson glow
    ));

    /**
     * Still and flowing blood share identical settings and the same BloodFluidBlock class; only
     * the backing fluid differs.
     */
    public static final class_2248 BLOOD_FLUID_BLOCK = register("blood", new BloodFluidBlock(
            ModFluids.STILL_BLOOD,
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16020)
                    .method_51371()
                    .method_9634()
                    .method_22488()
                    .method_42327()
                    .method_51177()
    ));

    public static final class_2248 FLOWING_BLOOD_BLOCK = register("flowing_blood", new BloodFluidBlock(
            ModFluids.FLOWING_BLOOD,
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16020)
                    .method_51371()
                    .method_9634()
                    .method_22488()
                    .method_42327()
                    .method_51177()
    ));

    /**
     * Registers under the id grippers:<name>, for example grippers:flesh_portal. It returns the
     * instance with its own type, so each field can take the result directly.
     */
    private static <T extends class_2248> T register(String name, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("grippers", name), block);
    }

    public static void register() {
        Grippers.LOGGER.info("Registering ModBlocks for Toe Dimension");
    }
}
