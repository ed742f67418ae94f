package org.telralia.grippers.mixin;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2881;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.telralia.grippers.entity.GripperEntity;
import org.telralia.grippers.entity.ModEntities;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the End dragon fight from ever starting: no dragon is spawned,
 * any Ender Dragon near the origin is removed and the boss bar stays hidden.
 * <p>
 * While players are in the End and no end portal stands at the centre,
 * a Gripper is spawned above the exit portal location if none is alive.
 */
@Mixin(class_2881.class)
public abstract class EnderDragonFightMixin {

    @Shadow @Final private class_3218 field_13108;
    @Shadow private class_2338 field_44877;
    @Shadow @Final private class_3213 field_13119;
    @Shadow private boolean field_13115;
    @Shadow private boolean field_13114;
    @Unique private int grippers$spawnCheckTimer = 0;


    /**
     * Cancelling at HEAD with a null result skips the original body, so no dragon is ever created.
     */
    @Inject(method = "method_12523", at = @At("HEAD"), cancellable = true)
    private void grippers$blockDragon(CallbackInfoReturnable<class_1510> cir) {
        cir.setReturnValue(null);
    }

    @Inject(method = "method_12538", at = @At("TAIL"))
    private void grippers$onTick(CallbackInfo ci) {
        // This runs after every vanilla tick, so whatever the tick did to the boss bar is undone:
        // it ends hidden, empty and with no players.
        field_13119.method_14091(false);
        field_13119.method_5408(0.0f);
        // The loop walks a snapshot of the player list, so changes to that list during the loop
        // cannot disturb it.
        for (class_3222 player : List.copyOf(field_13108.method_18456())) {
            field_13119.method_14089(player);
        }
        // The box spans -500 to 500 on x and z and -100 to 500 on y. Every dragon inside it is
        // discarded, whatever its state.
        for (class_1510 dragon : field_13108.method_18023(
                class_1299.field_6116,
                new class_238(-500, -100, -500, 500, 500, 500),
                e -> true)) {
            dragon.method_31472();
        }

        // Throttled spawn check — runs once every 40 ticks
        grippers$spawnCheckTimer++;
        // The counter starts at 0 for each new instance and resets only on reaching 40, so the
        // first check comes 40 ticks in.
        if (grippers$spawnCheckTimer < 40) return;
        grippers$spawnCheckTimer = 0;

        if (!field_13108.method_27983().equals(class_1937.field_25181)) return;
        if (field_13108.method_18456().isEmpty()) return;

        // Already has a portal nearby — nothing to do
        if (grippers$portalExists()) return;

        // Already has a Gripper in the world — don't double-spawn
        List<GripperEntity> existing = field_13108.method_18023(
                ModEntities.GRIPPER,
                new class_238(-500, -100, -500, 500, 500, 500),
                e -> e.method_5805());
        if (!existing.isEmpty()) return;

        // Spawn one Gripper above the exit portal location, or the origin
        GripperEntity gripper = ModEntities.GRIPPER.method_5883(field_13108);
        if (gripper != null) {
            // When no exit portal location is known, (0, 64, 0) is used instead.
            class_2338 pos = field_44877 != null
                    ? field_44877
                    : new class_2338(0, 64, 0);
            // The Gripper is centred in the block and placed 5 above it, so a location of (0, 64,
            // 0) gives (0.5, 69, 0.5).
            gripper.method_5814(
                    pos.method_10263() + 0.5, pos.method_10264() + 5, pos.method_10260() + 0.5);
            gripper.method_36456(0.0f);
            field_13108.method_8649(gripper);
        }
    }

    /**
     * This repeats the boss bar cleanup after the method finishes, in case it attached players or
     * showed the bar again.
     */
    @Inject(method = "method_12520", at = @At("TAIL"))
    private void grippers$clearAfterUpdate(CallbackInfo ci) {
        for (class_3222 player : List.copyOf(field_13108.method_18456())) {
            field_13119.method_14089(player);
        }
        field_13119.method_14091(false);
    }

    @Unique
    private boolean grippers$portalExists() {
        // It checks y 62 to 70 at (1, y, 0) and (0, y, 1). One matching block in either column is
        // enough.
        for (int y = 62; y <= 70; y++) {
            if (field_13108.method_8320(new class_2338(1, y, 0)).method_27852(class_2246.field_10027)) return true;
            if (field_13108.method_8320(new class_2338(0, y, 1)).method_27852(class_2246.field_10027)) return true;
        }
        return false;
    }
}
