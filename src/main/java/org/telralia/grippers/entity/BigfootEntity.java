/*
 * Defines a mob that ignores players until a qualifying player damages it, then hunts that player
 * until it has gone more than 100 ticks without a living target. On the server side, every tick it
 * breaks blocks with a certain tag on collision. A stuck detector also escalates from a jump and
 * shove to breaking blocks toward the target. A synced STOMPING flag is exposed through
 * isStomping/setStomping, screams are chosen without repeating the previous one, and aggro is
 * written to and read from NBT.
 */
package org.telralia.grippers.entity;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1472;
import net.minecraft.class_1493;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7;

import org.telralia.grippers.entity.ai.BigfootStalkGoal;
import org.telralia.grippers.entity.ai.BigfootStompGoal;
import org.telralia.grippers.sound.ModSounds;

public class BigfootEntity extends class_1588 {

    // --- State machine ---
    private static final class_2940<Boolean> STOMPING = class_2945.method_12791(BigfootEntity.class,
            class_2943.field_13323);

    // aggro: a player has hurt us — now actively hunting
    private boolean aggro = false;

    /** Ticks without a living attack target (for aggro timeout). */
    private int noTargetTicks = 0;

    /**
     * Position at the last 10-tick sample. It starts at class_243.field_1353, so the first sample
     * is measured against that vector.
     */
    private class_243 lastStuckCheckPos = class_243.field_1353;
    /**
     * Count of consecutive samples that moved less than 0.5 blocks (squared distance under 0.25).
     */
    private int stuckCounter = 0;
    private int stuckCheckTimer = 0;

    public BigfootEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 40;
        this.method_5941(class_7.field_6, 0.0f);
        this.method_5941(class_7.field_18, 0.0f);
        this.method_5941(class_7.field_4, 0.0f);
    }

    public static class_5132.class_5133 createBigfootAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 500.0)
                .method_26868(class_5134.field_23719, 0.4)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_47761, 1.5);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // STOMPING has to be registered here with default false before isStomping and setStomping
        // can read or write it.
        builder.method_56912(STOMPING, false);
    }

    @Override
    protected void method_5959() {
        // Goal priority 0 = highest, higher numbers = lower priority.
        this.field_6201.method_6277(1, new BigfootStompGoal(this));
        // BigfootStompGoal at priority 1 outranks BigfootStalkGoal. The goals at 5, 6 and 7 run
        // only when higher ones do not.
        this.field_6201.method_6277(2, new BigfootStalkGoal(this));
        this.field_6201.method_6277(5, new class_1394(this, 0.6D));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 32.0F));
        this.field_6201.method_6277(7, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        // The predicate reads aggro live, so players qualify as new targets only while aggro is
        // true. method_5643 sets it, and the timeout in method_5773 clears it.
        this.field_6185.method_6277(2, new class_1400<class_1657>(this, class_1657.class,
                10, false, false, (target) -> aggro));
                
        // class_1472 and class_1493 share priority 3. These are also the two victim types that
        // onStompKill rewards.
        this.field_6185.method_6277(3, new class_1400<class_1472>(this, class_1472.class, true));
        this.field_6185.method_6277(3, new class_1400<class_1493>(this, class_1493.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Manual fluid handling: stand on the water surface, otherwise slow down and drift upward.
        if (this.method_5799()) {
            // If the shape check passes for field_24412 at the current block and the block above
            // holds no fluid tagged class_3486.field_15517, the entity is marked grounded.
            // Otherwise velocity is halved and raised by 0.05; for example (0.2, -0.1, 0) becomes
            // (0.1, 0.0, 0).
            class_3726 ctx = class_3726.method_16195(this);
            if (ctx.method_16192(class_2404.field_24412, this.method_24515(), true)
                    && !this.method_37908().method_8316(this.method_24515().method_10084())
                            .method_15767(class_3486.field_15517)) {
                this.method_24830(true);
            } else {
                this.method_18799(this.method_18798().method_1021(0.5).method_1031(0.0, 0.05, 0.0));
            }
        }

        // Block breaking and stuck handling run only where field_9236 is false.
        if (!this.method_37908().field_9236) {
            smashThroughLeaves();

            tickStuckDetection();
        }

        // Aggro timeout: if there has been no living target for 5 seconds, clear aggro.
        if (!this.method_37908().field_9236 && aggro) {
            // Example: the target dies, and aggro clears on the 101st consecutive tick without a
            // living target. Any tick that has one resets the count to 0.
            if (this.method_5968() == null || !this.method_5968().method_5805()) {
                noTargetTicks++;
                if (noTargetTicks > 100) {
                    aggro = false;
                    noTargetTicks = 0;
                }
            } else {
                noTargetTicks = 0;
            }
        }
    }

    /** Smash through leaves when bumping into them. */
    private void smashThroughLeaves() {
        // Acts only when field_5976 is set and the rule class_1928.field_19388 is on in the
        // world's rules.
        if (!this.field_5976) return;
        if (!this.method_37908().method_8450().method_8355(class_1928.field_19388)) return;

        // The hitbox is grown by 0.3 on every side and floored to block coordinates, so blocks
        // touching the grown box are included. Example: a min x of 10.2 grows to 9.9 and floors to
        // block 9. Matching blocks are broken with the false flag, whereas smashBlockedPath passes
        // true.
        class_238 hitbox = this.method_5829().method_1014(0.3);
        for (class_2338 bp : class_2338.method_10094(
                (int) Math.floor(hitbox.field_1323), (int) Math.floor(hitbox.field_1322), (int) Math.floor(hitbox.field_1321),
                (int) Math.floor(hitbox.field_1320), (int) Math.floor(hitbox.field_1325), (int) Math.floor(hitbox.field_1324))) {
            class_2680 bs = this.method_37908().method_8320(bp);
            if (bs.method_26164(class_3481.field_15503)) {
                this.method_37908().method_8651(bp, false, this);
            }
        }
    }

    /** Detect if the Bigfoot is stuck against a block while wanting to move. */
    private void tickStuckDetection() {
        // The entity counts as wanting to move when method_6357 is false or method_6241 is true.
        // Otherwise only stuckCounter resets; stuckCheckTimer keeps its value.
        boolean wantsToMove = !this.method_5942().method_6357() || this.method_5962().method_6241();
        if (!wantsToMove) {
            stuckCounter = 0;
            return;
        }

        // Samples position on every 10th qualifying tick only.
        stuckCheckTimer++;
        if (stuckCheckTimer < 10) return;
        stuckCheckTimer = 0;

        class_243 currentPos = this.method_19538();
        double movedSq = currentPos.method_1025(lastStuckCheckPos);

        if (movedSq < 0.25) {
            stuckCounter++;
        } else {
            stuckCounter = 0;
        }
        lastStuckCheckPos = currentPos;

        // Escalation by slow samples: 1 and 2 do nothing, 3 jumps and shoves, 4 waits, and 5
        // breaks blocks and restarts the count at 0.
        if (stuckCounter == 3) {
            // Try jumping and shoving towards the target (or a random direction)
            this.method_5993().method_6233();
            class_243 pushDir;
            if (this.method_5968() != null) {
                // The shove points toward the target with length 0.5, or in a random horizontal
                // direction with length 0.4. The vertical component is fixed at 0.1.
                pushDir = this.method_5968().method_19538().method_1020(currentPos).method_1029().method_1021(0.5);
            } else {
                double ang = this.field_5974.method_43058() * Math.PI * 2.0;
                pushDir = new class_243(Math.cos(ang) * 0.4, 0, Math.sin(ang) * 0.4);
            }
            this.method_5762(pushDir.field_1352, 0.1, pushDir.field_1350);
        } else if (stuckCounter >= 5) {
            // Jump failed, smash the block
            stuckCounter = 0;
            smashBlockedPath();
        }
    }

    /** Smash the blocks in front of the Bigfoot, towards its target. */
    private void smashBlockedPath() {
        if (this.method_5968() == null) return;
        if (!this.method_37908().method_8450().method_8355(class_1928.field_19388)) return;

        class_243 facing = this.method_5968().method_19538().method_1020(this.method_19538());
        // The vertical difference is dropped so the probe stays level. If the horizontal squared
        // length is under 0.01 (under 0.1 blocks), the target is nearly straight above or below
        // and nothing is broken.
        facing = new class_243(facing.field_1352, 0, facing.field_1350);
        if (facing.method_1027() < 0.01) return;
        facing = facing.method_1029();

        // Check 1.2 blocks ahead, at hitbox height
        class_238 aheadBox = this.method_5829()
                .method_989(facing.field_1352 * 1.2, 0, facing.field_1350 * 1.2).method_1014(0.1);
        // The probe box is the hitbox shifted 1.2 blocks toward the target and grown by 0.1,
        // floored to block positions as in smashThroughLeaves.
        int broken = 0;
        for (class_2338 bp : class_2338.method_10094(
                (int) Math.floor(aheadBox.field_1323), (int) Math.floor(aheadBox.field_1322), (int) Math.floor(aheadBox.field_1321),
                (int) Math.floor(aheadBox.field_1320), (int) Math.floor(aheadBox.field_1325), (int) Math.floor(aheadBox.field_1324))) {
            class_2680 bs = this.method_37908().method_8320(bp);
            // Skips air, blocks whose fluid state is not empty, and blocks tagged
            // class_3481.field_17754. Of the rest, only hardness from 0 to 5 inclusive breaks, so
            // negative hardness never does. At most 12 blocks break per call.
            if (!bs.method_26215() && bs.method_26227().method_15769() && !bs.method_26164(class_3481.field_17754)) {
                float hardness = bs.method_26214(this.method_37908(), bp);
                if (hardness >= 0 && hardness <= 5.0F) {
                    this.method_37908().method_8651(bp, true, this);
                    broken++;
                    if (broken >= 12) break;
                }
            }
        }
        // The sound plays only when at least one block broke.
        if (broken > 0) {
            this.method_5783(class_3417.field_14733, 1.2f, 0.6f);
        }
    }

    @Override
    public boolean method_26319(class_3610 fluidState) {
        return fluidState.method_15767(class_3486.field_15517);
    }

    public boolean isAggro() {
        return aggro;
    }

    public void setAggro(boolean aggro) {
        this.aggro = aggro;
    }

    @Override
    // Passive until attacked. Taking damage from a player triggers aggro and sets the
    // player as attack target.
    public boolean method_5643(class_1282 source, float amount) {
        boolean result = super.method_5643(source, amount);
        // Aggro starts only if super accepted the damage, field_9236 is false, and the source's
        // method_5529 is a class_1657 with method_7337 and method_7325 both false. That player
        // becomes the target, and a 4.0-volume scream plays without the 300-tick spotted-scream
        // wait.
        if (result && !this.method_37908().field_9236 && source.method_5529() instanceof class_1657 player) {
            if (!player.method_7337() && !player.method_7325()) {
                aggro = true;
                this.method_5980(player);
                playScream(4.0f);
            }
        }
        return result;
    }

    public boolean isStomping() {
        return this.field_6011.method_12789(STOMPING);
    }

    public void setStomping(boolean stomping) {
        this.field_6011.method_12778(STOMPING, stomping);
    }

    // Last scream played, so the same one isn't picked twice in a row.
    private int lastScreamIndex = -1;

    // Age at the last scream; spotted screams wait at least 300 ticks after it.
    private int lastScreamAge = -10000;

    public void playSpottedScream() {
        // Example: last scream at age 1000, so calls before age 1300 are ignored. The initial
        // -10000 lets the first call through.
        if (this.field_6012 - lastScreamAge < 300) return;
        playScream(3.5f);
    }

    public void playScream(float volume) {
        lastScreamAge = this.field_6012;
        class_3414[] screams = {
            ModSounds.BIGFOOT_SCREAM_1,
            ModSounds.BIGFOOT_SCREAM_2,
            ModSounds.BIGFOOT_SCREAM_3,
        };
        int index;
        do {
            // Rerolls while the index equals the previous one; the initial -1 matches no index.
            // Pitch is 0.9 plus a random value up to 0.2.
            index = this.field_5974.method_43048(screams.length);
        } while (index == lastScreamIndex);
        lastScreamIndex = index;
        this.method_37908().method_8396(null, this.method_24515(), screams[index], class_3419.field_15251, volume, 0.9f + this.field_5974.method_43057() * 0.2f);
    }

    // Called when we stomp and kill something — heal a bit and play a sound for the hunted mob types.
    public void onStompKill(class_1309 victim) {
        // Heals 40 through method_6025 only when the victim is a class_1472 or class_1493. Other
        // victims give nothing.
        if (victim instanceof class_1472
                || victim instanceof class_1493) {
            this.method_6025(40.0f);
            this.method_5783(class_3417.field_19149, 1.5f, 0.6f);
        }
    }

    // Prevent despawning
    @Override
    public void method_5982() {
        // Removes itself only when difficulty equals class_1267.field_5801 and method_23734 holds.
        // The override below returns false for every squared distance.
        if (this.method_37908().method_8407() == class_1267.field_5801
                && this.method_23734()) {
            this.method_31472();
        }
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        return false;
    }

    public static boolean canSpawn(class_1299<BigfootEntity> type, class_1936 world,
            class_3730 reason, class_2338 pos, class_5819 random) {
        // Spawning is refused at difficulty class_1267.field_5801, then if the class_1308 check
        // fails. It is also refused if any BigfootEntity lies within 200 blocks horizontally or 64
        // vertically of pos. When world is not a class_5425 or the lookup throws, spawning is
        // allowed.
        if (world.method_8407() == class_1267.field_5801) return false;
        if (!class_1308.method_20636(type, world, reason, pos, random)) return false;
        try {
            if (!(world instanceof class_5425 serverAccess)) return true;
            class_3218 serverWorld = serverAccess.method_8410();
            class_238 bound = new class_238(pos).method_1009(200.0, 64.0, 200.0);
            return serverWorld.method_8390(BigfootEntity.class, bound, e -> true).isEmpty();
        } catch (Exception e) {
            return true;
        }
    }

    // Persist aggro state across chunk reloads.
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Stored under the key BigfootAggro, which method_5749 reads back under the same key.
        nbt.method_10556("BigfootAggro", aggro);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        aggro = nbt.method_10577("BigfootAggro");
    }

    // --- Sounds ---

    @Override
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15007;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15146;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Uses a fixed volume of 0.7 and pitch of 0.6, whatever pos and state are.
        this.method_5783(class_3417.field_14929, 0.7f, 0.6f);
    }

    @Override
    public float method_6017() {
        return 0.7f;
    }
}
