/*
 * Pickaxe-type tool with its own inline material and a speed and harvest rule that singles out
 * class_2246.field_9987. It loses one point of wear per mined block whose method_26214 is nonzero.
 * When a player attacks on the non-client side after falling more than 1.5, the hit deals bonus
 * damage and pushes nearby living entities away from the target. It also spawns particles and a
 * sound and resets the player's fall value, and the parent hit logic always runs last.
 */
package org.telralia.grippers.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class ToePickItem extends class_1829 {

    /**
     * Shared by the constructor and by ModItems' attribute setup. The repair ingredient reads
     * ModItems.TOENAIL each time method_8023 is called, not when this object is built.
     */
    public static final class_1832 TOE_PICK_MATERIAL = new class_1832() {
        @Override
        public int method_8025() {
            return 99999;
        }

        @Override
        public float method_8027() {
            return 100.0f;
        }

        @Override
        public float method_8028() {
            return 15.0f;
        }

        @Override
        public class_6862<class_2248> method_58419() {
            return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("grippers", "incorrect_for_toe_pick"));
        }

        @Override
        public int method_8026() {
            return 30;
        }

        @Override
        public class_1856 method_8023() {
            return class_1856.method_8091(ModItems.TOENAIL);
        }
    };

    public ToePickItem(class_1792.class_1793 settings) {
        super(TOE_PICK_MATERIAL, settings);
    }

    @Override
    public float method_58404(class_1799 stack, class_2680 state) {
        // Every state except class_2246.field_9987 gets 200.0, independent of any material value.
        if (state.method_27852(class_2246.field_9987)) return 0.0f;
        return 200.0f;
    }

    @Override
    public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) {
        return !state.method_27852(class_2246.field_9987);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        // A zero method_26214 at that position costs no durability, and any other value costs
        // exactly 1. The method returns true in both cases.
        if (state.method_26214(world, pos) != 0.0F) {
            stack.method_7970(1, miner, class_1304.field_6173);
        }
        return true;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (attacker instanceof class_1657 player && !player.method_37908().method_8608()) {
            float fallDist = player.field_6017;
            if (fallDist > 1.5f) {
                // Bonus damage scales with fall distance and ignores the target's hurt cooldown
                float bonus = Math.min(fallDist * 4f, 80f);
                // The timer is saved and restored around the bonus hit, so the normal hit handled
                // by super sees the target's original timer.
                int savedTimer = target.field_6008;
                target.field_6008 = 0;
                target.method_5643(player.method_48923().method_48802(player), bonus);
                target.field_6008 = savedTimer;

                class_3218 sw = (class_3218) player.method_37908();
                // The radius grows with the fall: a fall of 10 gives 4 + 3 = 7, added on every
                // side of the target's bounding box.
                double radius = 4.0 + fallDist * 0.3;
                class_238 area = target.method_5829().method_1014(radius);
                List<class_1309> nearby = sw.method_8390(
                        class_1309.class, area,
                        e -> e != player && e != target && e.method_5805()
                );
                // Knock nearby entities away from the target
                for (class_1309 e : nearby) {
                    double dx = e.method_23317() - target.method_23317();
                    double dz = e.method_23321() - target.method_23321();
                    double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.1);
                    // The push falls off with distance as 2.5/dist along the horizontal direction
                    // away from the target, always with 0.4 upward. An entity 1 block away gets
                    // 2.5, one 5 blocks away gets 0.5, and one within the 0.1 floor gets 25.
                    double str = 2.5 / dist;
                    e.method_5762(dx / dist * str, 0.4, dz / dist * str);
                    e.field_6037 = true;
                }

                sw.method_14199(
                        class_2398.field_11236,
                        target.method_23317(), target.method_23318() + 0.5, target.method_23321(),
                        8, 0.5, 0.3, 0.5, 0.05
                );
                sw.method_14199(
                        class_2398.field_11205,
                        target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                        15, 0.5, 0.5, 0.5, 0.2
                );
                player.method_37908().method_8396(
                        null, target.method_24515(),
                        class_3417.field_15152.comp_349(),
                        class_3419.field_15248, 1.2f, 0.8f
                );
                // Zeroing the fall value keeps the same fall from triggering the bonus again on
                // the next hit.
                player.field_6017 = 0f;
                // Horizontal velocity is kept and vertical velocity is multiplied by -0.1, so a
                // downward 1.0 becomes an upward 0.1.
                player.method_18799(player.method_18798().method_18805(1.0, -0.1, 1.0));
                player.field_6037 = true;
            }
        }
        return super.method_7873(stack, target, attacker);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Unlike ToeArmorItem, this does not call super first, so only these four fixed lines are
        // added.
        tooltip.add(class_2561.method_43470("☠ The Toe Pick ☠").method_27695(class_124.field_1079, class_124.field_1067));
        tooltip.add(class_2561.method_43470("Toes have power when they pick.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("I HAVE THE POWERRR!!").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("It smells like strawberry ketchup?").method_27692(class_124.field_1080));
    }
}
