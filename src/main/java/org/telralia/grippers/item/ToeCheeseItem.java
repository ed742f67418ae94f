/*
 * Consumable item whose use start is delegated to class_5328.method_29282. On completion, a
 * server-side player is passed to Grippers.cureCrabs and hears a sound. Any class_1657 user then
 * gets the stack exchanged for a class_1802.field_8550 item. The duration value and action kind
 * are fixed for every stack.
 */
package org.telralia.grippers.item;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5328;

import org.telralia.grippers.Grippers;

public class ToeCheeseItem extends class_1792 {

    public ToeCheeseItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // The cure and the sound (volume 1.0, pitch 0.8) run only when world.field_9236 is false
        // and the user is a class_3222, the type cureCrabs takes.
        if (!world.field_9236 && user instanceof class_3222 player) {
            Grippers.cureCrabs(player);
            player.method_5783(class_3417.field_19149, 1.0F, 0.8F);
        }

        // Eating leaves an empty bucket behind
        if (user instanceof class_1657 p) {
            return class_5328.method_30012(stack, p, new class_1799(class_1802.field_8550));
        }

        // Users that are not a class_1657 get the stack back unchanged, with no leftover item.
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 32;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_5328.method_29282(world, user, hand);
    }

}
