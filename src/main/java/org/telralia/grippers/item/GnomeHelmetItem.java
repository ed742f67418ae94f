/*
 * Defines the wearable gnome helmet: each instance is fixed to one GnomeVariant, which decides its
 * display name, tooltip, GeckoLib animation and the effects it grants. On each server inventory
 * tick the stack is compared with the player's helmet slot, and only on a match are the variant's
 * effects renewed for 40 ticks, so they lapse shortly after the helmet comes off. CAT and DOG also
 * push nearby creepers or skeletons away and clear their targets. Rendering is delegated to
 * RENDER_PROVIDER_FACTORY, which must be set for a renderer to be supplied.
 */
package org.telralia.grippers.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A gnome helmet item. Each variant grants different passive effects
 * while worn in the helmet slot.
 *
 * Inheritance chain:
 *   GnomeHelmetItem extends class_1738 (ArmorItem)
 *   implements GeoItem  (GeckoLib)
 *
 * The GeckoLib renderer is supplied through RENDER_PROVIDER_FACTORY.
 */
public class GnomeHelmetItem extends class_1738 implements GeoItem {

    // ── GeckoLib cache ───────────────────────────────────────────────────────
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ── Config ───────────────────────────────────────────────────────────────
    private final GnomeVariant variant;

    /**
     * Serves both as the exact distance cutoff for the fear aura and as the scale of its push
     * speed.
     */
    private static final double SCARE_RADIUS = 12.0;

    /**
     * The variant is fixed at construction; ModGnomeItems builds one instance per variant.
     */
    public GnomeHelmetItem(class_6880<class_1741> material, class_1792.class_1793 settings, GnomeVariant variant) {
        super(material, class_1738.class_8051.field_41934, settings); // field_41934 == HELMET
        this.variant = variant;
    }

    public GnomeVariant getVariant() {
        return this.variant;
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    /**
     * The actual renderer instance is client-only. It is provided through this
     * factory so the class doesn't pull in client-only classes when the
     * server loads item definitions; while unset, no renderer is supplied.
     */
    public static Consumer<Consumer<GeoRenderProvider>>
            RENDER_PROVIDER_FACTORY = null;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // The factory is read on each call, so setting it later still affects renderer requests
        // made after that.
        if (RENDER_PROVIDER_FACTORY != null) {
            RENDER_PROVIDER_FACTORY.accept(consumer);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Only the white gnome has an idle animation
        if (variant == GnomeVariant.WHITE) {
            // Transition time is 5 ticks; the handler sets the same looping animation each time it
            // runs and returns CONTINUE so it keeps playing.
            controllers.add(new AnimationController<>(this, "idle", 5, state -> {
                state.getController().setAnimation(
                        RawAnimation.begin()
                                .thenLoop("animation.gnome_white.idle"));
                return PlayState.CONTINUE;
            }));
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ── Display name ─────────────────────────────────────────────────────────

    /**
     * Returns the variant's display name, coloured by rarity.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The name depends only on the variant, not on the stack, and its colour follows the same
        // rarity mapping as the tooltip and GnomeEggItem.
        class_5250 component = class_2561.method_43470(variant.getDisplayName());
        return component.method_27692(switch (variant) {
            case CAT    -> class_124.field_1060;
            case DOG    -> class_124.field_1060;
            case DUCK   -> class_124.field_1054;
            case FROG   -> class_124.field_1075;
            case WHITE  -> class_124.field_1076;
        });
    }

    // ── Tooltip ──────────────────────────────────────────────────────────────

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        // Base tooltip lines come first; the rarity, description, a blank line and the effect list
        // follow.
        super.method_7851(stack, context, tooltip, type);

        class_124 color = switch (variant) {
            case CAT    -> class_124.field_1060;
            case DOG    -> class_124.field_1060;
            case DUCK   -> class_124.field_1054;
            case FROG   -> class_124.field_1075;
            case WHITE  -> class_124.field_1076;
        };
        String rarity = switch (variant) {
            case CAT    -> "Common";
            case DOG    -> "Common";
            case DUCK   -> "Uncommon";
            case FROG   -> "Rare";
            case WHITE  -> "★ Legendary ★";
        };
        tooltip.add(class_2561.method_43470(rarity).method_27692(color));
        tooltip.add(class_2561.method_43470(variant.getDescription()).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473()); // empty line
        // This is a switch statement, not an expression, so an added variant compiles without a
        // case and simply shows no effect lines; the listed levels must be kept in line with the
        // amplifiers in method_7888 by hand.
        switch (variant) {
            case CAT   -> {
                tooltip.add(class_2561.method_43470("✦ Speed II").method_27692(class_124.field_1068));
                tooltip.add(class_2561.method_43470("✦ Scares Creepers").method_27692(class_124.field_1068));
            }
            case DOG   -> {
                tooltip.add(class_2561.method_43470("✦ Haste II").method_27692(class_124.field_1068));
                tooltip.add(class_2561.method_43470("✦ Scares Skeletons").method_27692(class_124.field_1068));
            }
            case DUCK  -> {
                tooltip.add(class_2561.method_43470("✦ Slow Falling").method_27692(class_124.field_1068));
            }
            case FROG  -> {
                tooltip.add(class_2561.method_43470("✦ Jump Boost V").method_27692(class_124.field_1068));
                tooltip.add(class_2561.method_43470("✦ No Fall Damage").method_27692(class_124.field_1068));
            }
            case WHITE -> {
                tooltip.add(class_2561.method_43470("✦ Regeneration II").method_27692(class_124.field_1068));
                tooltip.add(class_2561.method_43470("✦ Absorption IV").method_27692(class_124.field_1068));
                tooltip.add(class_2561.method_43470("✦ Resistance I").method_27692(class_124.field_1068));
                tooltip.add(class_2561.method_43470("✦ Fire Resistance").method_27692(class_124.field_1068));
            }
        }
    }

    // ── Server tick: apply effects while equipped ────────────────────────────

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity,
                            int slot, boolean selected) {
        if (world.field_9236) return; // server side only
        // Only server-side players of class class_3222 receive effects; any other entity holding
        // the stack returns here.
        if (!(entity instanceof class_3222 player)) return;

        // Only apply effects when actually in the helmet slot
        class_1799 helmet = player.method_31548().method_7372(3); // slot 3 = helmet
        // Comparing against the slot-3 stack rather than trusting the slot argument means effects
        // depend on what the helmet slot holds, not on where this tick came from.
        if (!class_1799.method_7973(helmet, stack)) return;

        // Each effect lasts 40 ticks and is reapplied on every passing tick, so it stays active
        // while worn; amplifiers are zero-based, so 1 gives level II and 4 gives level V as the
        // tooltip shows. Like the tooltip switch, this statement needs no case for a new variant
        // and would grant nothing for it.
        switch (variant) {
            case CAT -> {
                player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, false, true));
                // Fear aura: scare nearby Creepers within 12 blocks
                class_238 scarebox = class_238.method_30048(player.method_19538(), 24, 24, 24);
                // The 24-sized box around the player is only a coarse query; the exact cutoff is
                // the distance check against SCARE_RADIUS below.
                for (class_1548 creeper : world.method_8390(
                        class_1548.class,
                        scarebox,
                        c -> true)) {
                    // method_5739 gives the full 3D distance to the player, while the push
                    // direction below uses only the horizontal offset.
                    double dist = creeper.method_5739(player);
                    if (dist < SCARE_RADIUS) {
                        double dx = creeper.method_23317() - player.method_23317();
                        double dz = creeper.method_23321() - player.method_23321();
                        double len = Math.sqrt(dx * dx + dz * dz);
                        // A creeper almost directly above or below the player has a near-zero
                        // horizontal offset, and dividing by it would blow up, so no push is
                        // given, though the target is still cleared.
                        if (len > 0.01) {
                            // Speed falls linearly with distance: at 3 blocks it is 0.6 × (1 −
                            // 3/12) = 0.45, at 9 blocks 0.15, and it reaches 0 at the radius.
                            double speed = 0.6 * (1.0 - dist / SCARE_RADIUS);
                            creeper.method_18800(dx / len * speed, 0.0, dz / len * speed);
                            creeper.field_6037 = true; // mark velocity as changed
                        }
                        // Runs on every tick the creeper stays in range, so it keeps losing its
                        // target rather than losing it once.
                        creeper.method_5980(null); // drop its attack target
                    }
                }
            }
            case DOG -> {
                player.method_6092(new class_1293(class_1294.field_5917, 40, 1, false, false, true));
                // Fear aura: scare nearby Skeletons within 12 blocks
                // Scatter them away AND force them off target
                class_238 scarebox = class_238.method_30048(player.method_19538(), 24, 24, 24);
                // Same aura as the CAT case with skeletons in place of creepers; a change to one
                // copy has to be made in the other.
                for (class_1613 skeleton : world.method_8390(
                        class_1613.class,
                        scarebox,
                        s -> true)) {
                    double dist = skeleton.method_5739(player);
                    if (dist < SCARE_RADIUS) {
                        double dx = skeleton.method_23317() - player.method_23317();
                        double dz = skeleton.method_23321() - player.method_23321();
                        double len = Math.sqrt(dx * dx + dz * dz);
                        if (len > 0.01) {
                            double speed = 0.6 * (1.0 - dist / SCARE_RADIUS);
                            skeleton.method_18800(dx / len * speed, 0.0, dz / len * speed);
                            skeleton.field_6037 = true; // mark velocity as changed
                        }
                        skeleton.method_5980(null); // drop its attack target
                    }
                }
            }
            case DUCK -> {
                player.method_6092(new class_1293(class_1294.field_5906, 40, 0, false, false, true));
            }
            case FROG -> {
                player.method_6092(new class_1293(class_1294.field_5913, 40, 4, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
                // Clearing the accumulated fall distance every tick means no fall builds up enough
                // to cause damage while the helmet is worn.
                player.field_6017 = 0f; // reset fall distance
            }
            case WHITE -> {
                // Regeneration heals as its remaining time counts down, so it is applied anew only
                // once it has run out: refreshed every call it would never reach a heal.
                if (!player.method_6059(class_1294.field_5924))
                    player.method_6092(new class_1293(class_1294.field_5924, 40, 1, false, false, true));
                // Amplifier 3 is the fourth level, matching the tooltip's Absorption IV.
                player.method_6092(new class_1293(class_1294.field_5898, 40, 3, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5918, 40, 0, false, false, true));
            }
        }
    }

}
