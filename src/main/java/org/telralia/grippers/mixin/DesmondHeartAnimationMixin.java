/*
 * Replaces the client's handling of entity status 35 with a heart-item animation and a particle
 * burst; DesmondHeartTotemMixin sends that status after the heart saves a player. Only the local
 * player holding DESMONDS_HEART in method_6079 is affected. Any other status, entity or held item
 * lets the original method run.
 */
package org.telralia.grippers.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_310;

import org.telralia.grippers.item.ModItems;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class DesmondHeartAnimationMixin {

    @Inject(method = "method_5711", at = @At("HEAD"), cancellable = true)
    private void grippers$replaceTotemAnimation(byte status, CallbackInfo ci) {
        if (status != 35) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        // Statuses also reach other entities in view, so this check limits the effect to the local
        // player's own save.
        if (this != (Object) client.field_1724) return;

        // Only trigger if we're actually holding the heart in the offhand
        if (!client.field_1724.method_6079().method_31574(ModItems.DESMONDS_HEART)) return;

        client.field_1773.method_3189(new class_1799(ModItems.DESMONDS_HEART));

        // Burst of particles around the player
        for (int i = 0; i < 30; i++) {
            // Particles start within 0.4 of the player horizontally and up to 1.8 above, with
            // horizontal speed between -1 and 1 and upward speed up to 1.5.
            double vx = (Math.random() - 0.5) * 2.0;
            double vy = Math.random() * 1.5;
            double vz = (Math.random() - 0.5) * 2.0;
            client.field_1724.method_37908().method_8406(
                    class_2398.field_11220,
                    client.field_1724.method_23317() + (Math.random() - 0.5) * 0.8,
                    client.field_1724.method_23318() + Math.random() * 1.8,
                    client.field_1724.method_23321() + (Math.random() - 0.5) * 0.8,
                    vx, vy, vz
            );
        }

        // Cancelling keeps the original status-35 handling from also playing.
        ci.cancel();
    }
}
