/*
 * A hostile mob that stands on blood-tagged fluid, is held to a fixed slow speed while grounded on
 * blood, and ignores players in a full set of toe armor. Its headbutt is split across calls:
 * method_6121 stores a countdown and a target and fires the "headbutt" animation, and the later
 * method_5773 ticks deal the damage at a set point and then clear the target. It also swaps one
 * held item for toe cheese, refuses damage whose attacker is a projectile, TNT or creeper, and
 * drops toenails when method_6078 runs.
 */
package org.telralia.grippers.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5328;
import net.minecraft.class_6862;
import net.minecraft.class_7;
import net.minecraft.class_7924;

import org.telralia.grippers.entity.ai.FleshTunnelGoal;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.item.ToeArmorItem;
import org.telralia.grippers.sound.ModSounds;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ToeWalkerEntity extends class_1588 implements GeoEntity {

    /**
     * Fluid tag shared by method_26319, which lets the mob stand on these fluids, and by the
     * slow-down check in method_5773.
     */
    private static final class_6862<class_3611> BLOOD =
            class_6862.method_40092(class_7924.field_41270, class_2960.method_60655("grippers", "blood"));

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation WALK_ANIM   = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation IDLE_ANIM   = RawAnimation.begin().thenLoop("idle");
    /**
     * thenPlay runs once per trigger; it is registered under "headbutt" on the "attack"
     * controller, and the triggerAnim call in method_6121 must use both names exactly.
     */
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("headbutt");

    // Runtime-only headbutt state, never serialised.
    private int attackCooldown = 0;
    /**
     * The tick when the countdown in attackCooldown equals this value is the one that deals the
     * damage.
     */
    private int attackHitTick  = 0;
    /**
     * Holds the victim between the trigger and the hit, and is cleared only once the countdown
     * reaches 0.
     */
    private class_1309 attackTarget = null;

    public ToeWalkerEntity(class_1299<? extends ToeWalkerEntity> type, class_1937 world) {
        super(type, world);
        this.method_5941(class_7.field_18, 0.0f); // water pathfinding penalty: no avoidance
    }

    public static class_5132.class_5133 createToeWalkerAttributes() {
        // The 10.0 given to field_23721 is the value read back in method_5773 as the headbutt's
        // damage.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 40.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23721, 10.0)
                .method_26868(class_5134.field_23724, 15.0)
                .method_26868(class_5134.field_23717, 28.0)
                .method_26868(class_5134.field_23718, 0.3);
    }

    // Lets the entity walk on top of blood fluid.
    @Override
    public boolean method_26319(class_3610 state) {
        // Only fluid states carrying the blood tag return true, so every other fluid is not
        // walkable.
        return state.method_15767(BLOOD);
    }

    @Override
    protected void method_5959() {
        // A lower number is a higher priority, so FleshTunnelGoal at 1 comes before the melee goal
        // at 2.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new FleshTunnelGoal(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.1, true));
        this.field_6201.method_6277(3, new class_1394(this, 0.8));
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(5, new class_1376(this));

        // Players wearing full toe armor are not targeted.
        this.field_6185.method_6277(1, new class_1400<class_1657>(this, class_1657.class, true) {
            // Counts calls to method_6266 for the current target and resets on each start.
            private int retargetTimer = 0;

            @Override
            public boolean method_6264() {
                // The superclass leaves its chosen candidate in field_6644, so it is cleared here
                // to keep an armored player from being started on.
                boolean can = super.method_6264();
                if (can && this.field_6644 instanceof class_1657 player
                        && ToeWalkerEntity.isWearingFullToeArmor(player)) {
                    this.field_6644 = null;
                    return false;
                }
                return can;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                retargetTimer = 0;
            }

            @Override
            public boolean method_6266() {
                // The check runs again on every continue call, so a player who finishes equipping
                // the set mid-chase is dropped at once.
                if (this.field_6644 instanceof class_1657 player
                        && ToeWalkerEntity.isWearingFullToeArmor(player)) {
                    this.field_6644 = null;
                    return false;
                }
                // Drop the target every 2 seconds so a new one can be picked.
                if (++retargetTimer >= 40) {
                    retargetTimer = 0;
                    return false;
                }
                // Only when both checks pass do the superclass rules decide.
                return super.method_6266();
            }
        });

        // Second-priority target goal, tried after the player-targeting goal above.
        this.field_6185.method_6277(2, new class_1399(this));
    }

    /** All 4 ToeArmor slots are equipped (helmet, chestplate, leggings, boots). */
    public static boolean isWearingFullToeArmor(class_1657 player) {
        // Returns false at the first slot whose item is not a ToeArmorItem, so an empty slot also
        // fails.
        for (var slot : new class_1304[]{
                class_1304.field_6169, class_1304.field_6174,
                class_1304.field_6172, class_1304.field_6166}) {
            class_1799 stack = player.method_6118(slot);
            if (!(stack.method_7909() instanceof ToeArmorItem)) return false;
        }
        return true;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // Only works when the held stack is class_1802.field_8550 and method_6109 is false; any
        // other case falls through to the superclass.
        if (held.method_31574(class_1802.field_8550) && !this.method_6109()) {
            this.method_5783(class_3417.field_15095, 1.0f, 0.6f);
            // Exchange one of the held items for toe cheese.
            class_1799 result = class_5328.method_30012(held, player, new class_1799(ModItems.TOE_CHEESE));
            player.method_6122(hand, result);
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override protected class_3414 method_5994()                        { return ModSounds.TOEWALKER_AMBIENT; }
    @Override protected class_3414 method_6011(class_1282 source) { return ModSounds.TOEWALKER_HURT; }
    @Override protected class_3414 method_6002()                             { return ModSounds.TOEWALKER_DEATH; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The checks below look at the attacking entity from method_5526, not at the damage type.
        class_1297 attacker = source.method_5526();

        // Immune to damage from projectiles.
        if (attacker instanceof class_1676) return false;

        boolean isBlastSource = attacker instanceof class_1541
                || attacker instanceof class_1548;

        // Damage from any other attacker, including none, follows the normal path.
        if (!isBlastSource) return super.method_5643(source, amount);

        // Immune to damage from TNT and creepers.
        return false;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        if (target instanceof class_1309 living) {
            // Queue the hit: it lands when the countdown reaches attackHitTick, 5 ticks after this call.
            attackCooldown  = 12;
            attackHitTick   = 7;
            attackTarget    = living;
            this.triggerAnim("attack", "headbutt");
        }
        // Returns true even for non-living targets and before any damage is dealt.
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The blood slow-down is skipped when method_8608 returns true.
        if (!this.method_37908().method_8608()) {
            // On blood while grounded, horizontal speed is set to 0.1.
            class_3610 atFeet = this.method_37908().method_8316(this.method_24515());
            class_3610 below  = this.method_37908().method_8316(this.method_24515().method_10074());
            // Checking the block below too catches a mob standing on top of the fluid, not only in
            // it.
            boolean onBlood = atFeet.method_15767(BLOOD) || below.method_15767(BLOOD);
            if (onBlood && this.method_24828()) {
                class_243 vel = this.method_18798();
                // The horizontal velocity is rescaled to length 0.1 with its direction kept and
                // the vertical part left alone. For example, (0.3, y, 0.4) has hSpeed 0.5 and
                // scale 0.2, giving (0.06, y, 0.08). Slower motion is scaled up to 0.1 the same
                // way.
                double hSpeed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
                // Near-zero motion is left as it is, which avoids dividing by almost nothing.
                if (hSpeed > 0.001) {
                    double scale = 0.1 / hSpeed;
                    this.method_18800(vel.field_1352 * scale, vel.field_1351, vel.field_1350 * scale);
                }
            }
        }

        // Deferred attack hit — fires at the right animation frame
        if (attackCooldown > 0) {
            attackCooldown--;
            if (attackCooldown == attackHitTick && attackTarget != null) {
                // The damage is read from the attribute when the hit lands, not when the attack
                // was queued.
                attackTarget.method_5643(this.method_48923().method_48812(this),
                        (float) this.method_45325(class_5134.field_23721));
                this.method_5783(ModSounds.TOEWALKER_ATTACK, 1.0f, 1.0f);
            }
            if (attackCooldown == 0) attackTarget = null;
        }
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        if (!method_37908().field_9236) {
            // method_43048(5) yields 0 to 4, so adding 1 gives the stated range.
            int count = 1 + field_5974.method_43048(5); // 1–5
            method_5775(new class_1799(ModItems.TOENAIL, count));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // The 4 is the transition length between the looping walk and idle animations.
        registrar.add(new AnimationController<>(this, "main", 4, state -> {
            if (state.isMoving()) return state.setAndContinue(WALK_ANIM);
            return state.setAndContinue(IDLE_ANIM);
        }));
        // Returns STOP on its own, so it plays only when "headbutt" is triggered.
        registrar.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
                .triggerableAnim("headbutt", ATTACK_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
