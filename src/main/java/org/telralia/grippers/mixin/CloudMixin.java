/*
 * Cancels method_3259 on the client whenever the loaded world's dimension id is grippers:toe, so
 * clouds are skipped there. With no world loaded, or in any other dimension, the original runs
 * unchanged.
 */
package org.telralia.grippers.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class CloudMixin {

    @Inject(method = "method_3259", at = @At("HEAD"), cancellable = true)
    private void grippers$suppressCloudsInToeDimension(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        // The id is rebuilt on every call and compared by value with equals.
        if (client.field_1687.method_27983()
                .method_29177().equals(
                        class_2960.method_60655("grippers", "toe"))) {
            ci.cancel();
        }
    }
}
