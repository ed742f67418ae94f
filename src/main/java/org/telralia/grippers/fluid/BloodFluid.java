/*
 * Describes blood as a flowable fluid for the engine, split into a still form and a flowing form
 * that share every override here and differ only in how they report their level and whether a
 * state is a source. Each override answers with a constant or with an entry from ModFluids,
 * ModItems, ModSounds or ModBlocks, so those registrations are read whenever the engine queries
 * the fluid. A fluid state becomes a blood block through method_15790, which carries the level
 * across.
 */
package org.telralia.grippers.fluid;

import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3414;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.sound.ModSounds;

public abstract class BloodFluid extends class_3609 {

    // ── Fluid identity ───────────────────────────────────────

    @Override
    public class_3611 method_15751() {
        return ModFluids.STILL_BLOOD;
    }

    @Override
    public class_3611 method_15750() {
        return ModFluids.FLOWING_BLOOD;
    }

    /** Blood can form new source blocks */
    @Override
    protected boolean method_15737(class_1937 world) {
        return true;
    }

    /** Drops the contents of the block the blood flows into */
    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
        class_2248.method_9610(state, world, pos, null);
    }

    // ── Flow physics ─────────────────────────────────────────

    @Override
    public int method_15733(class_4538 world) {
        return 4;
    }

    /** Level drops by one for each block the blood flows */
    @Override
    protected int method_15739(class_4538 world) {
        return 1;
    }

    // ── Bucket ───────────────────────────────────────────────

    @Override
    public class_1792 method_15774() {
        return ModItems.BLOOD_BUCKET;
    }

    /** Only other fluids coming from above may replace blood */
    @Override
    protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos,
                                   class_3611 fluid, class_2350 direction) {
        // The incoming fluid's own method_15780 is asked about STILL_BLOOD; since this class
        // answers true for both blood forms, blood never replaces blood, and any other fluid also
        // needs the matching direction.
        return direction == class_2350.field_11033 && !fluid.method_15780(ModFluids.STILL_BLOOD);
    }

    // ── Misc physics ─────────────────────────────────────────

    @Override
    public int method_15789(class_4538 world) {
        return 5; // Flow tick rate
    }

    @Override
    protected float method_15784() {
        return 100.0F;
    }

    /** Sound played when a bucket is filled with blood */
    @Override
    public Optional<class_3414> method_32359() {
        return Optional.of(ModSounds.BLOOD_BUCKET_FILL);
    }

    // ── Block mapping ────────────────────────────────────────

    @Override
    protected class_2680 method_15790(class_3610 state) {
        // The block's level property is filled from the inherited method_15741 of the fluid state,
        // so still and flowing states map onto the same block type with different levels.
        return ModBlocks.BLOOD_FLUID_BLOCK.method_9564()
                .method_11657(class_2404.field_11278, method_15741(state));
    }

    // ── Type check ───────────────────────────────────────────

    @Override
    public boolean method_15780(class_3611 fluid) {
        // Both forms answer true for each other, so still and flowing blood count as the same
        // fluid wherever this check is used.
        return fluid == ModFluids.STILL_BLOOD || fluid == ModFluids.FLOWING_BLOOD;
    }

    // ── Sub-classes ──────────────────────────────────────────

    public static class Flowing extends BloodFluid {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            // Only the flowing form adds field_15900 to its state, after the inherited properties
            // from the super call, and its level is then read back from that property.
            builder.method_11667(field_15900);
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }

    public static class Still extends BloodFluid {
        @Override
        public int method_15779(class_3610 state) {
            // Still states have no field_15900 property, so the level is a constant rather than
            // read from the state.
            return 8; // Full level
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }
}
