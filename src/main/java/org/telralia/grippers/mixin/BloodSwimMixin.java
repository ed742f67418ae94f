/*
 * Gives living entities custom movement, no fall damage, faster air loss and a chance of crabs
 * while they are in a fluid tagged grippers:blood. Each tick flows through method_5670: saveAir at
 * the head records the air value and resets counters once the entity leaves blood. At the tail,
 * bloodDrown overwrites air from that record and crabsCheck counts ticks for server players. The
 * three instance fields carry this state between the head and tail injections and across ticks.
 */
package org.telralia.grippers.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.item.ToeArmorItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class BloodSwimMixin {

    @Unique
    private int grippers$savedAir = -1;

    @Unique
    private int grippers$drownTick = 0;

    @Shadow
    protected boolean field_6282;

    private static final class_6862<class_3611> BLOOD =
            class_6862.method_40092(class_7924.field_41270,
                    class_2960.method_60655("grippers", "blood"));

    @Unique
    private int grippers$bloodSwimTicks = 0;

    @Unique
    private boolean grippers$hasFullToeArmor(class_1309 entity) {
        // Every stack from method_5661 must hold a ToeArmorItem, so a single empty slot or other
        // item fails the check, while an empty iterable passes.
        for (class_1799 stack : entity.method_5661()) {
            if (!(stack.method_7909() instanceof ToeArmorItem)) {
                return false;
            }
        }
        return true;
    }

    @Unique
    private boolean grippers$isInBlood(class_1309 entity) {
        class_3610 feet = entity.method_37908().method_8316(entity.method_24515());
        class_3610 eyes = entity.method_37908().method_8316(
                class_2338.method_49638(entity.method_33571()));
        // Either the feet block or the eye block is enough, so an entity standing in a shallow
        // pool counts as being in blood.
        return feet.method_15767(BLOOD) || eyes.method_15767(BLOOD);
    }

    @Unique
    private boolean grippers$eyesInBlood(class_1309 entity) {
        return entity.method_37908()
                .method_8316(class_2338.method_49638(entity.method_33571()))
                .method_15767(BLOOD);
    }

    @Inject(method = "method_6091", at = @At("HEAD"), cancellable = true)
    private void grippers$swimInBlood(class_243 movementInput, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (!grippers$isInBlood(entity)) return;

        // Replaces the movement for this tick: the input is applied at 0.04, the entity moves by
        // its velocity, and then velocity is scaled to 40% so speed cannot build up. For example,
        // a vertical speed of 0.1 becomes 0.04, then 0.02 after the sink step, or 0.06 if
        // field_6282 is also set.
        entity.method_5724(0.04f, movementInput);
        entity.method_5784(class_1313.field_6308, entity.method_18798());
        entity.method_18799(entity.method_18798().method_1021(0.4));
        if (!entity.method_5740()) {
            entity.method_18799(entity.method_18798().method_1031(0.0, -0.02, 0.0));
        }
        if (field_6282) {
            entity.method_18799(entity.method_18798().method_1031(0.0, 0.04, 0.0));
        }
        // Cancelling stops the original movement code from moving the entity a second time.
        ci.cancel();
    }

    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void grippers$noFallInBlood(float fallDistance, float damageMultiplier, class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        // Unlike grippers$isInBlood, only the feet block is checked here; returning false skips
        // the original method.
        if (entity.method_37908().method_8316(entity.method_24515()).method_15767(BLOOD)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5670", at = @At("HEAD"))
    private void grippers$saveAir(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (grippers$eyesInBlood(entity)) {
            // Captured before the tick's own air handling runs, so the tail injection can discard
            // whatever that handling changed.
            grippers$savedAir = entity.method_5669();
        } else {
            grippers$savedAir = -1;
            grippers$drownTick = 0;
        }
        if (!grippers$isInBlood(entity)) {
            grippers$bloodSwimTicks = 0;
        }
    }

    @Inject(method = "method_5670", at = @At("TAIL"))
    private void grippers$crabsCheck(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_37908().method_8608()) return; // server only

        if (!(entity instanceof class_3222 player)) return;

        if (!grippers$isInBlood(entity)) {
            return;
        }

        // Full toe armor stops the count without resetting it, so taking a piece off resumes from
        // the same value.
        if (grippers$hasFullToeArmor(player)) return;

        grippers$bloodSwimTicks++;

        // After 100 ticks (5 seconds) in blood, 5% chance per tick
        if (grippers$bloodSwimTicks > 100 && entity.method_59922().method_43048(20) == 0) {
            Grippers.giveCrabs(player);
            // After a reset, another 100 ticks must pass before the next roll can succeed.
            grippers$bloodSwimTicks = 0;
        }
    }

    @Inject(method = "method_5670", at = @At("TAIL"))
    private void grippers$bloodDrown(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_37908().method_8608()) return;

        if (grippers$savedAir >= 0) {
            // Air drops by 3 per tick from the head-of-tick value; for example, starting from 300
            // it reaches 0 after 100 ticks.
            int air = grippers$savedAir - 3;
            if (air <= 0) {
                air = 0;
                grippers$drownTick++;
                // Once air is at 0, 2.0 damage lands every 20 ticks; the counter resets when air
                // rises above 0 again or the eyes leave blood.
                if (grippers$drownTick >= 20) {
                    grippers$drownTick = 0;
                    entity.method_5643(entity.method_48923().method_48824(), 2.0f);
                }
            } else {
                grippers$drownTick = 0;
            }
            entity.method_5855(air);
        }
    }
}
