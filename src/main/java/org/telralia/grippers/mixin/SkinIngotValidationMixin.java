package org.telralia.grippers.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.telralia.grippers.item.ModItems;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the crafting table output when the Skin Ingot grid contains a Skin
 * stack with fewer than 3 items, since taking the ingot removes extra Skins
 * from each stack (see SkinIngotCraftingMixin).
 *
 * Slot 0 is the result slot; slots 1-9 are the crafting grid.
 */
@Mixin(class_1714.class)
public abstract class SkinIngotValidationMixin {

    /**
     * This runs after the vanilla result update, so it sees the ingot just placed and can take it
     * back.
     */
    @Inject(method = "method_7609", at = @At("TAIL"))
    private void grippers$validateSkinIngot(class_1263 inventory,
                                             CallbackInfo ci) {
        class_1714 handler =
                (class_1714) (Object) this;
        class_1735 resultSlot = handler.method_7611(0);
        class_1799 result = resultSlot.method_7677();
        if (!result.method_31574(ModItems.SKIN_INGOT)) return;

        // A single short Skin stack is enough to block the craft. Slots holding anything else are
        // ignored.
        for (int i = 1; i <= 9; i++) {
            class_1799 slotStack =
                    handler.method_7611(i).method_7677();
            if (slotStack.method_31574(ModItems.SKIN) && slotStack.method_7947() < 3) {
                // Fewer than 3 — clear output so the player must refill the grid
                resultSlot.method_53512(class_1799.field_8037);
                // The output is already cleared, so the remaining slots need no check.
                return;
            }
        }
    }
}
