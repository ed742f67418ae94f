package org.telralia.grippers.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1142;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the music tracker silent while the player is in the Grippers
 * "toe" dimension.
 * <p>
 * The tracker's per-tick method is hooked directly: while in that
 * dimension, whatever it is playing is stopped, its reference to the
 * tracked sound instance is cleared, and the method is skipped entirely,
 * so it never starts a new track.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1142.class)
public class MusicTrackerMixin {

    @Shadow private class_1113 field_5574;

    private static boolean isInToeDimension() {
        class_310 client = class_310.method_1551();
        // With no client world loaded, this counts as being outside the dimension.
        if (client.field_1687 == null) return false;
        return client.field_1687.method_27983().method_29177()
                .equals(class_2960.method_60655("grippers", "toe"));
    }

    @Inject(method = "method_18669", at = @At("HEAD"), cancellable = true)
    private void suppressInToeDimension(CallbackInfo ci) {
        if (!isInToeDimension()) return;

        class_310 client = class_310.method_1551();
        // The current sound is stopped and its reference dropped, so it is not stopped twice and
        // nothing stale is kept.
        if (field_5574 != null) {
            client.method_1483().method_4870(field_5574);
            field_5574 = null;
        }
        // Cancelling at HEAD skips the whole tick, so no new track can start while the player is
        // in the dimension.
        ci.cancel();
    }
}
