/*
 * Handles opening a gnome egg: on the server, the use method rolls a variant with
 * GnomeVariant.rollRandom, looks up its helmet through ModGnomeItems.getItemForVariant, hands it
 * over, shrinks the held stack, then announces the result in chat with a sound chosen by rarity.
 * The client side does none of this and only returns the action result. The tooltip lists the odds
 * as fixed text after the usual item lines.
 */
package org.telralia.grippers.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * A mystery gnome egg. Right-clicking rolls a weighted random GnomeVariant,
 * consumes itself, and gives the matching gnome helmet to the player.
 *
 * Drop rates:
 *   Cat gnome   – 40.00%
 *   Dog gnome   – 30.00%
 *   Duck gnome  – 20.00%
 *   Frog gnome  –  9.74%
 *   White gnome –  0.26%
 */
public class GnomeEggItem extends class_1792 {

    public GnomeEggItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ── Use ───────────────────────────────────────────────────────────────────

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        if (!world.field_9236) {
            // Roll on the server only
            GnomeVariant result = GnomeVariant.rollRandom(world.field_9229);
            class_1792 gnomeItem = ModGnomeItems.getItemForVariant(result);
            // With no item for the variant the method returns early: nothing is given and the egg
            // is not consumed.
            if (gnomeItem == null) return class_1271.method_22431(stack);

            // Give the gnome helmet
            class_1799 reward = new class_1799(gnomeItem);
            if (!player.method_31548().method_7394(reward)) {
                // When method_7394 reports that the reward could not be inserted, the helmet is
                // dropped at the player instead, so a full inventory does not lose the roll.
                player.method_7328(reward, false);
            }

            // Consume one egg from the stack
            if (!player.method_7337()) {
                // Skipped when method_7337 is true, so that player keeps the egg; the helmet is
                // still given.
                stack.method_7934(1);
            }

            // ── Chat announcement ──────────────────────────────────────────
            class_124 color = switch (result) {
                // Switch expressions over GnomeVariant must cover every constant, so a new variant
                // will not compile until it gets a colour and a rarity here; these mappings repeat
                // those in GnomeHelmetItem and should stay in step.
                case CAT    -> class_124.field_1060;
                case DOG    -> class_124.field_1060;
                case DUCK   -> class_124.field_1054;
                case FROG   -> class_124.field_1075;
                case WHITE  -> class_124.field_1076;
            };
            String rarity = switch (result) {
                case CAT    -> "Common";
                case DOG    -> "Common";
                case DUCK   -> "Uncommon";
                case FROG   -> "Rare";
                case WHITE  -> "★ LEGENDARY ★";
            };

            player.method_7353(class_2561.method_43470("You got: ").method_27692(class_124.field_1065)
                    .method_10852(class_2561.method_43470(result.name() + " GNOME").method_27692(color))
                    .method_10852(class_2561.method_43470(" [" + rarity + "]").method_27692(color)),
                    false); // false = not overlay / action bar, shows in chat

            // Special white gnome announcement to every player in the world
            if (result == GnomeVariant.WHITE) {
                // Only WHITE gets both a world sound and a broadcast; FROG and the rest get just a
                // sound at the player's position, with FROG at pitch 1.2.
                world.method_8396(null, player.method_24515(),
                        class_3417.field_15195, class_3419.field_15248, 1.0F, 1.0F);
                // The opener is in the world's player list too, so they see this broadcast in
                // addition to their personal message.
                for (class_1657 p : world.method_18456()) {
                    p.method_7353(class_2561.method_43470("✦ ").method_27692(class_124.field_1076)
                            .method_10852(class_2561.method_43470(player.method_5477().getString()).method_27692(class_124.field_1068))
                            .method_10852(class_2561.method_43470(" just unboxed the ").method_27692(class_124.field_1076))
                            .method_10852(class_2561.method_43470("★ LEGENDARY WHITE GNOME ★").method_27695(class_124.field_1076, class_124.field_1067))
                            .method_10852(class_2561.method_43470(" ✦").method_27692(class_124.field_1076)),
                            false);
                }
            } else if (result == GnomeVariant.FROG) {
                world.method_8396(null, player.method_24515(),
                        class_3417.field_14709, class_3419.field_15248, 1.0F, 1.2F);
            } else {
                world.method_8396(null, player.method_24515(),
                        class_3417.field_14627, class_3419.field_15248, 1.0F, 1.0F);
            }
        }

        // Passing world.field_9236 as the flag makes the client-side result differ from the
        // server's for the same use.
        return class_1271.method_29237(stack, world.field_9236);
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        tooltip.add(class_2561.method_43470("Right-click to open!").method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43470("Contains a random Gnome").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("Drop rates:").method_27692(class_124.field_1063));
        // These percentages are literal text: the real odds come from the GnomeVariant weights
        // 4000, 3000, 2000, 974 and 26 out of 10 000, and changing a weight does not update them.
        tooltip.add(class_2561.method_43470(" Cat Gnome - 40%").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470(" Dog Gnome - 30%").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470(" Duck Gnome - 20%").method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43470(" Frog Gnome - 9.74%").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470(" White Gnome - 0.26%").method_27692(class_124.field_1076));
    }
}
