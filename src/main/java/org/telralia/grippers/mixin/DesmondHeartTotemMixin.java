/*
 * Lets a player holding DESMONDS_HEART in method_6079 come through method_6095 without using up
 * the item, limited by a per-player cooldown. On success it sets health to 1, applies three
 * effects, records the world time, plays DESMOND_HURT, broadcasts status 35 for
 * DesmondHeartAnimationMixin and forces a true result. Otherwise the original method decides.
 */
package org.telralia.grippers.mixin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.sound.ModSounds;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class DesmondHeartTotemMixin {

    /**
     * Keyed by player UUID and shared by all worlds; each use overwrites the entry, and entries
     * are never removed here.
     */
    private static final Map<UUID, Long> HEART_COOLDOWNS =
            new ConcurrentHashMap<>();
    private static final long COOLDOWN_TICKS = 200L; // ~10 seconds

    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void grippers$desmondHeartInfiniteTotem(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof class_1657 player)) return;

        class_1799 offhand = player.method_6079();
        if (!offhand.method_31574(ModItems.DESMONDS_HEART)) return;

        long now = player.method_37908().method_8510();
        Long lastUse = HEART_COOLDOWNS.get(player.method_5667());

        // For example, after a use at time 1000, calls up to 1199 fall through to the original
        // method, and 1200 succeeds again.
        if (lastUse != null && now - lastUse < COOLDOWN_TICKS) return;

        player.method_6033(1.0f);
        player.method_6012();
        player.method_6092(new class_1293(class_1294.field_5924, 900, 1));  // regeneration
        player.method_6092(new class_1293(class_1294.field_5898, 100, 1));  // absorption
        player.method_6092(new class_1293(class_1294.field_5918, 800, 0));  // fire resistance

        HEART_COOLDOWNS.put(player.method_5667(), now);

        player.method_5783(ModSounds.DESMOND_HURT, 1.0f, 1.0f);

        if (player.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_8421(player, (byte) 35);
        }

        // The stack is never shrunk here, so the heart can be used again once the cooldown passes.
        cir.setReturnValue(true);
    }
}
