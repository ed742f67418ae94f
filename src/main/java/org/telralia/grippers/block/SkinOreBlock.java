/*
 * Ore block whose experience range comes from its constructor. Its break progress is kept at zero
 * unless the player holds one specific item or a ToePickItem.
 */
package org.telralia.grippers.block;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2431;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_6019;

import org.telralia.grippers.item.ToePickItem;

public class SkinOreBlock extends class_2431 {

    public SkinOreBlock(class_6019 experienceDropped, class_4970.class_2251 settings) {
        super(experienceDropped, settings);
    }

    // Only breakable with the required pickaxe or a ToePickItem
    @Override
    public float method_9594(class_2680 state, class_1657 player,
                             class_1922 world, class_2338 pos) {
        // The stack from player.method_6047() must be class_1802.field_22024 or a ToePickItem, in
        // which case the base class computes the progress. Otherwise the method returns 0, and
        // digging with any other item or an empty hand never advances.
        class_1799 held = player.method_6047();
        if (held.method_31574(class_1802.field_22024)
                || held.method_7909() instanceof ToePickItem) {
            return super.method_9594(state, player, world, pos);
        }
        return 0.0f;
    }
}
