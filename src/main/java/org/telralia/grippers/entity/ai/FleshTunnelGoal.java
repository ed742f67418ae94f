/*
 * Lets a targeting mob dig through flesh, skin and skin-ore blocks. Each tick it scans a
 * three-wide, three-high wall one block ahead and counts every matching block; once the count
 * passes 15, the block being checked is removed without drops and counting restarts.
 */
package org.telralia.grippers.entity.ai;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.telralia.grippers.block.ModBlocks;

public class FleshTunnelGoal extends class_1352 {

    private final class_1308 mob;
    /**
     * Shared by all scanned blocks and kept across ticks, so it counts blocks seen, not time: nine
     * flesh blocks ahead give 9 after one tick and 16 during the second.
     */
    private int breakTimer = 0;

    public FleshTunnelGoal(class_1308 mob) {
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        return mob.method_5968() != null;
    }

    @Override
    public void method_6268() {
        if (mob.method_5968() == null) return;

        class_2338 pos = mob.method_24515().method_10093(mob.method_5735());
        class_1937 level = mob.method_37908();

        // Check for walls in front, x running across the facing
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 2; y++) {
                // Shifts sideways along the facing turned clockwise, then up from foot level to
                // two above.
                class_2338 checkPos = pos.method_10079(mob.method_5735().method_10170(), x).method_10086(y);
                class_2680 state = level.method_8320(checkPos);

                if (isFleshBlock(state.method_26204())) {
                    breakTimer++;
                    if (breakTimer > 15) { // Break after ~0.75 seconds
                        level.method_22352(checkPos, false); // No drops
                        breakTimer = 0;
                    }
                }
            }
        }
    }

    private boolean isFleshBlock(class_2248 block) {
        return block == ModBlocks.FLESH_BLOCK || block == ModBlocks.SKIN_BLOCK || block == ModBlocks.SKIN_ORE;
    }
}
