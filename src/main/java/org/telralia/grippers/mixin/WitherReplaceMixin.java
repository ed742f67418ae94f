package org.telralia.grippers.mixin;

import net.minecraft.class_1528;
import net.minecraft.class_3218;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.entity.BigBlackToeEntity;
import org.telralia.grippers.entity.ModEntities;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces a freshly spawned Wither with a Big Black Toe. During the
 * Wither's first ticks on the server, a Big Black Toe with full health is
 * spawned at its position and facing, and the Wither is discarded.
 */
@Mixin(class_1528.class)
public abstract class WitherReplaceMixin {

    @Inject(method = "method_5958", at = @At("HEAD"), cancellable = true)
    private void grippers$replaceWithBBT(CallbackInfo ci) {
        class_1528 self = (class_1528)(Object)this;
        // Client copies are skipped, so only the server spawns the replacement.
        if (self.method_37908().field_9236) return;
        // Only ages 0 to 2 are handled, so a failed spawn is retried on at most three ticks before
        // the Wither is left alone.
        if (self.field_6012 > 2) return;

        // This cast holds because client worlds returned above.
        class_3218 world = (class_3218) self.method_37908();
        try {
            BigBlackToeEntity bbt = new BigBlackToeEntity(ModEntities.BIG_BLACK_TOE, world);
            bbt.method_5808(
                    self.method_23317(), self.method_23318(), self.method_23321(),
                    self.method_36454(), 0f);
            bbt.method_6033(bbt.method_6063());

            // The Wither is discarded and its tick cancelled only if the spawn succeeded.
            // Otherwise it keeps ticking and a later young tick retries.
            if (world.method_8649(bbt)) {
                self.method_31472();
                ci.cancel();
                Grippers.LOGGER.info("Replaced Wither with Big Black Toe at ({}, {}, {})",
                        (int)self.method_23317(), (int)self.method_23318(), (int)self.method_23321());
            } else {
                Grippers.LOGGER.error("Failed to spawn Big Black Toe — spawnEntity returned false!");
            }
        } catch (Exception e) {
            // Catching here stops a construction failure from escaping the Wither's tick, and the
            // Wither remains.
            Grippers.LOGGER.error("Failed to create Big Black Toe entity!", e);
        }
    }
}
