/*
 * Turns a server-side right-click on the block into the summoning of one GripperEntity. It goes
 * ahead only with the right held item, in the right dimension, and when no living gripper is near
 * the origin. On success it removes the clicked block and matching blocks in a fixed column, uses
 * up one item unless method_7337 is true, spawns the gripper above the clicked spot and announces
 * it to every player in the world.
 */
package org.telralia.grippers.mixin;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2328;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import org.telralia.grippers.entity.GripperEntity;
import org.telralia.grippers.entity.ModEntities;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2328.class)
public class DragonEggRespawnMixin {

    @Inject(at = @At("HEAD"), method = "method_55766", cancellable = true)
    private void grippers$onEggRightClick(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit, CallbackInfoReturnable<class_1269> cir) {
        // Client-side calls return at once and let the original method run; the cast to class_3218
        // below relies on this check.
        if (world.field_9236) return;

        if (player.method_5998(class_1268.field_5808).method_7909() != class_1802.field_8301) return;

        class_3218 sw = (class_3218) world;
        if (!sw.method_27983().equals(class_1937.field_25181)) return;

        // The search box is fixed around the world origin, not the clicked position, so a living
        // gripper more than 500 blocks out horizontally, or outside -100 to 500 vertically, is not
        // counted.
        List<? extends GripperEntity> existing = sw.method_18023(
                ModEntities.GRIPPER,
                new class_238(-500, -100, -500, 500, 500, 500),
                e -> e.method_5805()
        );
        if (!existing.isEmpty()) {
            player.method_7353(
                    class_2561.method_43470("The foot is already awakened...")
                            .method_27692(class_124.field_1061),
                    true
            );
            // Returning here leaves the block, the held item and the world untouched.
            cir.setReturnValue(class_1269.field_5814);
            return;
        }

        sw.method_8650(pos, false);
        // Covers x and z from -1 to 1 and heights 62 to 70, 81 positions in all, and removes only
        // blocks matching class_2246.field_10027.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 62; y <= 70; y++) {
                    class_2338 check = new class_2338(x, y, z);
                    if (sw.method_8320(check).method_27852(class_2246.field_10027)) {
                        sw.method_8650(check, false);
                    }
                }
            }
        }

        if (!player.method_7337()) {
            player.method_5998(class_1268.field_5808).method_7934(1);
        }

        GripperEntity gripper = ModEntities.GRIPPER.method_5883(sw);
        // If creation returns null, nothing is spawned, but the block removal, item use and
        // announcement still happen.
        if (gripper != null) {
            // The gripper is centred on the clicked block's x and z, 5 blocks above it, with
            // method_36456 set to 0.
            gripper.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 5, pos.method_10260() + 0.5);
            gripper.method_36456(0);
            sw.method_8649(gripper);
        }

        sw.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(),
                class_3417.field_14671, class_3419.field_15251, 3.0F, 1.0F);

        for (var p : sw.method_18456()) {
            p.method_7353(
                    class_2561.method_43470("✦ The foot has returned... ✦")
                            .method_27695(class_124.field_1064, class_124.field_1067),
                    false
            );
        }

        cir.setReturnValue(class_1269.field_5812);
    }
}
