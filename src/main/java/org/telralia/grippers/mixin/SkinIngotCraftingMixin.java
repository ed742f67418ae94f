package org.telralia.grippers.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1734;
import net.minecraft.class_1799;

import org.telralia.grippers.item.ModItems;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a Skin Ingot is taken from a crafting table's result slot, removes
 * two more Skins from every Skin stack in the grid, on top of what the
 * recipe itself consumes.
 */
@Mixin(class_1734.class)
public abstract class SkinIngotCraftingMixin {

    @Inject(method = "method_7667", at = @At("TAIL"))
    private void grippers$consumeExtraSkins(class_1657 player,
                                             class_1799 stack, CallbackInfo ci) {
        if (!stack.method_31574(ModItems.SKIN_INGOT)) return;

        class_1703 handler = player.field_7512;
        // Only crafting table handlers get the extra removal; any other handler returns untouched.
        if (!(handler instanceof class_1714)) return;

        // Slots 1 to 9 are the grid. Validation offers the ingot only when every Skin stack holds
        // at least 3, leaving room for these 2.
        for (int i = 1; i <= 9; i++) {
            class_1799 slotStack =
                    handler.method_7611(i).method_7677();
            if (slotStack.method_31574(ModItems.SKIN)) {
                slotStack.method_7934(2);
            }
        }
        // The grid changed: the result slot shows what the grid offers now, as after any other change.
        handler.method_7609(handler.method_7611(1).field_7871);
    }
}
