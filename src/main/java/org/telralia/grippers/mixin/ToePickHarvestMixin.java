package org.telralia.grippers.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2680;

import org.telralia.grippers.item.ToePickItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the Toe Pick suitable for harvesting every block in the game
 * except Bedrock.
 */
@Mixin(class_1799.class)
public abstract class ToePickHarvestMixin {

    /**
     * For a Toe Pick, cancelling at HEAD with true skips the vanilla check. Any other item returns
     * early and keeps vanilla behaviour.
     */
    @Inject(method = "method_7951", at = @At("HEAD"), cancellable = true)
    private void grippers$toePickSuitable(class_2680 state,
                                           CallbackInfoReturnable<Boolean> cir) {
        class_1799 self =
                (class_1799) (Object) this;
        if (!(self.method_7909() instanceof ToePickItem)) return;

        // Bedrock is left to the vanilla check
        if (state.method_27852(class_2246.field_9987)) return;

        // Every state except Bedrock reaches this line.
        cir.setReturnValue(true);
    }
}
