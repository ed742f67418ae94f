/*
 * Runs a multi-stage boss creature. Most of its logic runs only when method_37908().field_9236 is
 * false. method_5773 advances a per-call state machine: spawn descent, transition pause, grab
 * hold, fly slam, attack selection, laser damage and meteors. method_6007 handles retargeting,
 * turning and walking. Health thresholds checked in method_5643 move the boss from stage 1 to 2 to
 * 3, and the stage scales damage, radius, speed and cooldowns throughout. Every attack shares
 * currentAttackTimer, so only one starts at a time, and public getters expose the stage, attack
 * state, spawn offset and laser start age held in field_6011.
 */
package org.telralia.grippers.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.telralia.grippers.item.ModGnomeItems;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.network.GrabPayloads;

public class GripperEntity extends class_1588 {

    /**
     * Three integer entries are registered in field_6011: the stage number, the active attack type
     * (one of the ATTACK_ constants), and the attack ticks left, which tickAttacks copies from
     * currentAttackTimer on every call.
     */
    private static final class_2940<Integer> STAGE =
            class_2945.method_12791(GripperEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> ATTACK_TYPE =
            class_2945.method_12791(GripperEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> ATTACK_TICK =
            class_2945.method_12791(GripperEntity.class, class_2943.field_13327);

    /**
     * These are the values stored in ATTACK_TYPE. ATTACK_NONE means the shared attack timer is
     * idle or has just run out.
     */
    public static final int ATTACK_NONE = 0;
    public static final int ATTACK_STOMP = 1;
    public static final int ATTACK_LASER = 2;
    public static final int ATTACK_METEOR = 3;
    public static final int ATTACK_FLY_SLAM = 4;
    public static final int ATTACK_GRAB = 5;

    /**
     * SPAWN_Y_OFFSET starts at 80 and tickSpawnDescent lowers it to 0. LASER_START_AGE holds the
     * field_6012 value at which the current laser sweep began.
     */
    private static final class_2940<Float> SPAWN_Y_OFFSET =
            class_2945.method_12791(GripperEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> LASER_START_AGE =
            class_2945.method_12791(GripperEntity.class, class_2943.field_13327);

    /**
     * The bar's progress is set from health on each call of method_5773 and held at 1.0 while
     * spawning. startTransition changes its colour and title.
     */
    private final class_3213 bossBar = new class_3213(
            class_2561.method_43470("Mrs. Job"),
            class_1259.class_1260.field_5784,
            class_1259.class_1261.field_5795
    );

    /**
     * tickAttacks decrements these countdowns. An attack may start only when its cooldown is at or
     * below zero and currentAttackTimer has run out.
     */
    private int laserCooldown = 0;
    private int meteorCooldown = 0;
    private int flyCooldown = 0;
    private int currentAttackTimer = 0;
    /**
     * Holds the meteors of the current volley. startMeteors fills it, tickTrackingMeteors advances
     * it, and it is emptied once all have exploded or a stage transition starts.
     */
    private final List<TrackingMeteor> activeMeteors = new ArrayList<>();

    /**
     * Starts at 600, so the first grab is possible only after 600 decrements in tickAttacks.
     * releaseGrab sets it back to 600.
     */
    private int grabCooldown = 600;
    /**
     * Non-null exactly while a grab is in progress. method_6007 and method_5773 both check it, to
     * hold the boss still and to skip every other attack.
     */
    private class_3222 grabbedPlayer = null;
    private int grabKeyCode = 0;
    private int grabPressCount = 0;
    private int grabDamageTick = 0;
    private int grabDuration = 0;
    private static final int GRAB_REQUIRED_PRESSES = 20;
    private static final int GRAB_MAX_DURATION = 200;
    /**
     * One entry is chosen at random for each grab and sent to the held player in GrabStartPayload.
     */
    private static final int[] GRAB_KEYS = {82, 69, 70, 74, 75, 65, 83, 68, 76, 67, 88, 90};

    /**
     * While transitioning, method_5643 rejects all damage, and method_5773 skips everything after
     * the boss bar update until transitionTimer counts down from 60 to 0.
     */
    private boolean transitioning = false;
    private int transitionTimer = 0;

    /**
     * spawnTimer counts calls of tickSpawnDescent, and the descent ends when it reaches
     * SPAWN_DURATION. groundY is sampled once, on the first call, and is the height the descent
     * ends on.
     */
    private int spawnTimer = 0;
    private static final int SPAWN_DURATION = 400;
    private double groundY = 0;

    /**
     * This is the largest yaw change allowed per call of method_6007, in degrees.
     */
    private static final float MAX_TURN_SPEED = 3.0f;
    private class_1657 currentTarget = null;
    private int retargetCooldown = 0;

    private int strafeTimer = 0;
    private int strafeDir = 1;

    /**
     * flyTimer counts calls of tickFlySlamState since startFlySlam. flyTarget is the point the
     * dive aims at, refreshed from a live target during the first 30 calls.
     */
    private boolean isFlying = false;
    private int flyTimer = 0;
    private class_243 flyTarget = null;
    @SuppressWarnings("unused")
    private double flySlamStartY = 0;

    /**
     * Centre and radius of the horizontal circle that clampToIsland keeps the boss inside.
     */
    private static final double ISLAND_X = 0;
    private static final double ISLAND_Z = 0;
    private static final double ISLAND_RADIUS = 45;

    public GripperEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 12000;
    }

    /**
     * Left empty; targeting and movement in this class come from findBestTarget, moveToward and
     * tickStrafe instead.
     */
    @Override
    protected void method_5959() {
    }

    /**
     * Builds the attribute set from class_1588.method_26918 with seven fixed values. The stage
     * thresholds elsewhere are fractions of method_6063, so they scale with whatever maximum these
     * give.
     */
    public static class_5132.class_5133 createGripperAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 750.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 10.0)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23724, 10.0)
                .method_26868(class_5134.field_47761, 2.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Defaults are 0 for every integer entry and 80 for SPAWN_Y_OFFSET, which is the height
        // tickSpawnDescent starts from.
        builder.method_56912(STAGE, 0);
        builder.method_56912(ATTACK_TYPE, 0);
        builder.method_56912(ATTACK_TICK, 0);
        builder.method_56912(SPAWN_Y_OFFSET, 80.0f);
        builder.method_56912(LASER_START_AGE, 0);
    }

    public BossStage getBossStage() {
        return BossStage.fromNumber(this.field_6011.method_12789(STAGE));
    }

    public void setBossStage(BossStage stage) {
        this.field_6011.method_12778(STAGE, stage.getNumber());
    }

    public int getAttackType() {
        return this.field_6011.method_12789(ATTACK_TYPE);
    }

    public int getAttackTick() {
        return this.field_6011.method_12789(ATTACK_TICK);
    }

    public float getSpawnYOffset() {
        return this.field_6011.method_12789(SPAWN_Y_OFFSET);
    }

    public int getLaserStartAge() {
        return this.field_6011.method_12789(LASER_START_AGE);
    }

    public boolean isSpawning() {
        return getBossStage() == BossStage.SPAWNING;
    }

    /**
     * Keeps the bossBar viewer list in step with the players passed to method_5837 and
     * method_5742.
     */
    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Nothing below runs while field_9236 is true, or during the spawn descent, which
        // positions the boss itself.
        if (method_37908().field_9236 || isSpawning()) return;

        // While a player is held, the boss stays put: its velocity is zeroed on every call and no
        // retargeting happens.
        if (grabbedPlayer != null) {
            method_18799(class_243.field_1353);
            return;
        }

        // Retargets every 40 calls, or at once when the target is null, fails method_5805, passes
        // method_7325, or is farther than 4096 by method_5858 (64 squared, the half-width of
        // findBestTarget's search box).
        retargetCooldown--;
        if (retargetCooldown <= 0 || currentTarget == null || !currentTarget.method_5805() || currentTarget.method_7325() || method_5858(currentTarget) > 4096) {
            currentTarget = findBestTarget();
            retargetCooldown = 40;
        }

        // With no player found, the boss walks back toward x=0, z=0 at its own height.
        if (currentTarget == null) { moveToward(new class_243(0, method_23318(), 0), 0.3f); return; }

        // During a laser sweep the boss neither turns nor gets new velocity here.
        if (getAttackType() == ATTACK_LASER) return;

        double tdx = currentTarget.method_23317() - method_23317();
        double tdz = currentTarget.method_23321() - method_23321();
        // atan2 gives the target's angle in the x-z plane, and subtracting 90° turns it into the
        // same yaw convention that tickGrab reverses with +90. The turn is clamped to
        // ±MAX_TURN_SPEED, so a 90° change takes 30 calls.
        float desiredYaw = (float)(class_3532.method_15349(tdz, tdx) * (180.0/Math.PI)) - 90.0f;
        float diff = class_3532.method_15393(desiredYaw - method_36454());
        method_36456(method_36454() + class_3532.method_15363(diff, -MAX_TURN_SPEED, MAX_TURN_SPEED));
        field_6283 = method_36454();
        field_6241 = method_36454();

        // While flying, only turning happens here; tickFlySlamState alone sets the velocity.
        if (isFlying) return;

        double dist = method_5739(currentTarget);
        BossStage stage = getBossStage();

        // In stages 2 and 3 the boss circles sideways while any attack timer runs. Stage 1 keeps
        // walking.
        if (currentAttackTimer > 0 && stage != BossStage.STAGE_1) {
            tickStrafe();
            return;
        }

        // Within 8 blocks by method_5739, stages 1 and 2 stop closing in and leave the target to
        // the stomp in tickAttacks. Stage 3 never stomps, so it keeps pressing in.
        if (dist < 8 && stage != BossStage.STAGE_3) return;

        float baseSpeed = switch (stage) {
            case STAGE_1 -> 0.18f;
            case STAGE_2 -> 0.23f;
            case STAGE_3 -> 0.30f;
            default -> 0.18f;
        };
        // Far targets get a 30% boost. For example, in stage 1 a target more than 25 away is
        // chased at 0.18 × 1.3 = 0.234.
        if (dist > 25) baseSpeed *= 1.3f;
        moveToward(currentTarget.method_19538(), baseSpeed);
    }

    /**
     * First searches a 128×64×128 box for players that pass method_5805 and fail both method_7325
     * and method_7337; only if none are found is method_7337 allowed. Stage 3 picks the player
     * with the lowest method_6032, the value method_5643 treats as hp, and the other stages pick
     * the nearest by method_5858. Returns null when no eligible player is in the box.
     */
    private class_1657 findBestTarget() {
        List<class_1657> players = method_37908().method_8390(class_1657.class,
                new class_238(method_19538().method_1031(-64, -32, -64), method_19538().method_1031(64, 32, 64)),
                p -> p.method_5805() && !p.method_7325() && !p.method_7337());
        if (players.isEmpty()) {
            players = method_37908().method_8390(class_1657.class,
                    new class_238(method_19538().method_1031(-64, -32, -64), method_19538().method_1031(64, 32, 64)),
                    p -> p.method_5805() && !p.method_7325());
        }
        if (players.isEmpty()) return null;
        if (getBossStage() == BossStage.STAGE_3) {
            players.sort(Comparator.comparingDouble(class_1309::method_6032));
            return players.get(0);
        } else {
            players.sort(Comparator.comparingDouble(this::method_5858));
            return players.get(0);
        }
    }

    /**
     * Sets horizontal velocity to the unit direction times speed and keeps the current vertical
     * component. Closer than 0.5, it returns without touching velocity.
     */
    private void moveToward(class_243 target, float speed) {
        class_243 dir = target.method_1020(method_19538());
        double d = dir.method_37267();
        if (d < 0.5) return;
        method_18800(dir.field_1352 / d * speed, method_18798().field_1351, dir.field_1350 / d * speed);
    }

    /**
     * Moves at right angles to the line to the target, using (-z, x) of the unit direction scaled
     * by 0.12 and the side sign. When strafeTimer runs out, a new side is drawn and the timer
     * becomes 30 plus method_43048(40).
     */
    private void tickStrafe() {
        if (currentTarget == null) return;
        strafeTimer--;
        if (strafeTimer <= 0) {
            strafeDir = field_5974.method_43056() ? 1 : -1;
            strafeTimer = 30 + field_5974.method_43048(40);
        }
        class_243 toTarget = currentTarget.method_19538().method_1020(method_19538()).method_1029();
        method_18800(
                -toTarget.field_1350 * strafeDir * 0.12f,
                method_18798().field_1351,
                toTarget.field_1352 * strafeDir * 0.12f
        );
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage is refused outright during the spawn descent and during the 60-call transition
        // window.
        if (transitioning || isSpawning()) return false;

        // If damage source is void, teleport boss to center sky instead
        if (source == method_48923().method_48829()) {
            this.method_5814(0, 70, 0);
            return false; // Don't apply any damage
        }

        // Stage checks run only when the parent accepted the hit. For example, with a maximum of
        // 750, stage 1 ends at hp 375 or less and stage 2 at 187.5 or less. Because
        // startTransition refills health, stage 2's threshold is measured against a full bar
        // again.
        boolean result = super.method_5643(source, amount);
        if (result && !method_37908().field_9236) {
            float hp = method_6032(), max = method_6063();
            BossStage stage = getBossStage();
            if (stage == BossStage.STAGE_1 && hp <= max * 0.5f) startTransition(BossStage.STAGE_2);
            else if (stage == BossStage.STAGE_2 && hp <= max * 0.25f) startTransition(BossStage.STAGE_3);
        }
        return result;
    }

    /**
     * Clears everything an attack could leave behind: it refills health, resets the shared timer
     * and type, drops pending meteors and ends any fly slam. It also pushes the laser, meteor and
     * fly cooldowns out to 100, 200 and 100.
     */
    private void startTransition(BossStage s) {
        transitioning = true;
        transitionTimer = 60;
        setBossStage(s);
        method_6033(method_6063());
        currentAttackTimer = 0;
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_NONE);
        activeMeteors.clear();
        isFlying = false;
        method_5875(false);
        laserCooldown = 100;
        meteorCooldown = 200;
        flyCooldown = 100;

        switch (s) {
            case STAGE_2 -> {
                bossBar.method_5416(class_1259.class_1260.field_5782);
                bossBar.method_5413(class_2561.method_43470("Mrs. Job - Phase 2"));
            }
            case STAGE_3 -> {
                bossBar.method_5416(class_1259.class_1260.field_5783);
                bossBar.method_5413(class_2561.method_43470("Mrs. Job - Final Phase"));
            }
            default -> {}
        }
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14792, class_3419.field_15251, 2.0f, 0.5f);
    }

    /**
     * Runs the parent's death handling, then, when field_9236 is false, places blocks at fixed
     * world coordinates, not where the boss died: a ring of eight at y=65 around x=0, z=0, a
     * different block at the centre with one more above it, and a block at (96, 75, 0) with
     * another below. Orbs, particles, sound and item drops are spawned around the body.
     */
    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        if (this.method_37908().field_9236) return;

        class_3218 sw = (class_3218) this.method_37908();

        // Blocks around the island centre
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) continue;
                sw.method_8501(new class_2338(x, 65, z), class_2246.field_10027.method_9564());
            }
        }
        sw.method_8501(new class_2338(0, 65, 0), class_2246.field_9987.method_9564());
        sw.method_8501(new class_2338(0, 66, 0), class_2246.field_10081.method_9564());

        // 40 experience orbs worth 500-999 each
        for (int i = 0; i < 40; i++) {
            sw.method_8649(new class_1303(sw,
                    this.method_23317() + (field_5974.method_43058() - 0.5) * 4,
                    this.method_23318() + 1 + field_5974.method_43058() * 2,
                    this.method_23321() + (field_5974.method_43058() - 0.5) * 4,
                    500 + field_5974.method_43048(500)));
        }

        // Particles
        sw.method_14199(class_2398.field_11221,
                this.method_23317(), this.method_23318() + 2, this.method_23321(),
                5, 2.0, 2.0, 2.0, 0);

        // Sound
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14773, class_3419.field_15251, 3.0f, 1.0f);

        // Gnome egg drop
        class_1542 eggDrop = new class_1542(sw,
                this.method_23317() + (field_5974.method_43058() - 0.5) * 2,
                this.method_23318() + 2,
                this.method_23321() + (field_5974.method_43058() - 0.5) * 2,
                new class_1799(ModGnomeItems.GNOME_EGG, 1));
        // Each drop gets a random horizontal push of up to ±0.1 and an upward speed of 0.3 to 0.5.
        eggDrop.method_18800((field_5974.method_43058() - 0.5) * 0.2, 0.3 + field_5974.method_43058() * 0.2, (field_5974.method_43058() - 0.5) * 0.2);
        sw.method_8649(eggDrop);

        // Skin drop
        int skinAmount = 32 + field_5974.method_43048(33);
        class_1542 skinDrop = new class_1542(sw,
                this.method_23317() + (field_5974.method_43058() - 0.5) * 2,
                this.method_23318() + 2,
                this.method_23321() + (field_5974.method_43058() - 0.5) * 2,
                new class_1799(ModItems.SKIN, skinAmount));
        skinDrop.method_18800((field_5974.method_43058() - 0.5) * 0.2, 0.3 + field_5974.method_43058() * 0.2, (field_5974.method_43058() - 0.5) * 0.2);
        sw.method_8649(skinDrop);

        // Gateway block at x=96, y=75, z=0
        class_2338 gatewayPos = new class_2338(96, 75, 0);
        sw.method_8501(gatewayPos, class_2246.field_10613.method_9564());
        sw.method_8501(gatewayPos.method_10074(), class_2246.field_9987.method_9564());
    }

    /**
     * Order matters. Duplicate removal and position fixes come first; then the spawn descent and
     * the transition window each end the call early, and a held player blocks all attacks.
     * Otherwise the fly slam advances before tickAttacks, so the 30-call stomp a landing sets is
     * counted down from the same call. Laser damage and meteors then act on whatever tickAttacks
     * has started.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;

        // Every 20 ticks, keep only the lowest-ID gripper alive
        if (field_6012 % 20 == 0) {
            // The box spans ±30,000,000 horizontally and ±2048 vertically, so every gripper
            // method_8390 returns is considered. Extras call method_31472 and stop processing this
            // call.
            List<GripperEntity> grippers = method_37908().method_8390(GripperEntity.class,
                    new class_238(-30000000, -2048, -30000000, 30000000, 2048, 30000000),
                    e -> e.method_5805());
            if (grippers.size() > 1) {
                grippers.sort(Comparator.comparingInt(class_1297::method_5628));
                if (this.method_5628() != grippers.get(0).method_5628()) {
                    this.method_31472();
                    return;
                }
            }
        }

        // Void floor — if somehow below y=0, snap back to top
        if (this.method_23318() < 0) {
            // Velocity is zeroed as well, so the fall does not carry on from the new spot.
            this.method_5814(0, 70, 0);
            this.method_18799(class_243.field_1353);
        }

        clampToIsland();

        // Spawning returns before the bar reads health, so the bar shows full throughout the
        // descent.
        if (isSpawning()) { tickSpawnDescent(); bossBar.method_5408(1.0f); return; }
        bossBar.method_5408(method_6032() / method_6063());
        // transitionTimer counts the 60 calls set by startTransition. No attack, grab or meteor
        // advances in the meantime.
        if (transitioning) { transitionTimer--; if (transitionTimer <= 0) transitioning = false; return; }

        if (grabbedPlayer != null) { tickGrab(); return; }

        tickFlySlamState();
        tickAttacks();
        tickLaserDamage();
        tickTrackingMeteors();
    }

    /**
     * Lowers the boss from 80 above groundY. With p = spawnTimer / 400 and eased = 1 − (1 − p)²,
     * the fall starts fast and slows down. At spawnTimer 200, p = 0.5, eased = 0.75 and the offset
     * is 80 × 0.25 = 20. The same offset is stored in SPAWN_Y_OFFSET and used directly for the
     * position, and velocity is zeroed on every call.
     */
    private void tickSpawnDescent() {
        spawnTimer++;
        float progress = Math.min(1.0f, spawnTimer / (float) SPAWN_DURATION);
        float eased = 1.0f - (1.0f - progress) * (1.0f - progress);
        this.field_6011.method_12778(SPAWN_Y_OFFSET, 80.0f * (1.0f - eased));
        method_18799(class_243.field_1353);
        method_5875(true);

        // groundY comes from method_8598 for the boss's column and is read only on the first call,
        // so the landing height stays fixed for the whole descent.
        if (spawnTimer == 1) {
            groundY = method_37908().method_8598(
                    class_2902.class_2903.field_13197,
                    new class_2338((int) method_23317(), 0, (int) method_23321())
            ).method_10264();
        }

        this.method_5814(method_23317(), groundY + 80.0f * (1.0f - eased), method_23321());

        if (method_37908() instanceof class_3218 sw && spawnTimer % 5 == 0) {
            sw.method_14199(class_2398.field_11207,
                    method_23317(), method_23318() + 1.5, method_23321(),
                    10, 1.5, 1.0, 1.5, 0.05);
        }

        // On landing, stage 1 begins with the laser 600 calls away and the meteor and fly
        // cooldowns at 9999. startTransition later replaces those two with 200 and 100.
        if (spawnTimer >= SPAWN_DURATION) {
            this.field_6011.method_12778(SPAWN_Y_OFFSET, 0.0f);
            setBossStage(BossStage.STAGE_1);
            method_5875(false);
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15236, class_3419.field_15251, 2.0f, 0.5f);
            if (method_37908() instanceof class_3218 sw2) {
                sw2.method_14199(class_2398.field_11221,
                        method_23317(), method_23318(), method_23321(),
                        3, 2.0, 0.5, 2.0, 0);
            }
            laserCooldown = 600;
            meteorCooldown = 9999;
            flyCooldown = 9999;
        }
    }

    /**
     * Measures horizontal distance from the island centre. Beyond 45, the boss is put 2 inside the
     * edge on the same bearing, and its horizontal velocity is reversed and halved. Example: at
     * (50, y, 0) the angle is 0, so it moves to (43, y, 0), and an x velocity of 0.2 becomes −0.1.
     */
    private void clampToIsland() {
        double dx = method_23317() - ISLAND_X, dz = method_23321() - ISLAND_Z;
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist > ISLAND_RADIUS) {
            double a = Math.atan2(dz, dx);
            method_5814(ISLAND_X + Math.cos(a) * (ISLAND_RADIUS - 2), method_23318(), ISLAND_Z + Math.sin(a) * (ISLAND_RADIUS - 2));
            method_18799(method_18798().method_18805(-0.5, 1, -0.5));
        }
    }

    /**
     * Runs the shared timer first; when it reaches zero, the type returns to ATTACK_NONE whichever
     * attack it was. Then at most one attack starts per call, in the priority order stomp, fly
     * slam, laser, meteors, grab, and each start returns so that lower ones wait.
     */
    private void tickAttacks() {
        if (currentAttackTimer > 0) {
            currentAttackTimer--;
            this.field_6011.method_12778(ATTACK_TICK, currentAttackTimer);
            if (currentAttackTimer <= 0 && getAttackType() != ATTACK_LASER)
                this.field_6011.method_12778(ATTACK_TYPE, ATTACK_NONE);
            if (getAttackType() == ATTACK_LASER && currentAttackTimer <= 0)
                this.field_6011.method_12778(ATTACK_TYPE, ATTACK_NONE);
        }

        if (currentTarget == null || !currentTarget.method_5805()) return;
        BossStage stage = getBossStage();
        double dist = method_5739(currentTarget);

        // The stomp is decided before the cooldowns tick, so they skip one decrement on each call
        // where a stomp starts.
        if (dist < 8 && currentAttackTimer <= 0 && stage != BossStage.STAGE_3) { startStomp(); return; }

        laserCooldown--;
        meteorCooldown--;
        flyCooldown--;

        // Unlike the other cooldowns, grabCooldown stops at zero.
        if (grabCooldown > 0) grabCooldown--;

        // flyCooldown is reset to 200 when a slam starts and keeps counting down during the
        // 60-call slam.
        if ((stage == BossStage.STAGE_2 || stage == BossStage.STAGE_3) && flyCooldown <= 0 && !isFlying && currentAttackTimer <= 0) {
            startFlySlam();
            flyCooldown = 200;
            return;
        }

        if (laserCooldown <= 0 && currentAttackTimer <= 0 && !isFlying) {
            startLasers();
            // Counted from the start of a sweep: stage 1 waits 600 calls between sweeps, and
            // stages 2 and 3 wait 400.
            laserCooldown = switch (stage) {
                case STAGE_1 -> 600;
                case STAGE_2 -> 400;
                case STAGE_3 -> 400;
                default -> 600;
            };
            return;
        }

        if (stage == BossStage.STAGE_3 && meteorCooldown <= 0 && currentAttackTimer <= 0 && !isFlying) {
            startMeteors();
            meteorCooldown = 300;
            return;
        }

        // A grab needs stage 1 or 2, an idle timer, no flight, a class_3222 target and a distance
        // from 3 to 9. A stomp starts first whenever such a target is under 8 with the timer idle,
        // so in practice grabs begin only at distances from 8 to 9.
        if ((stage == BossStage.STAGE_1 || stage == BossStage.STAGE_2) &&
                grabCooldown <= 0 && grabbedPlayer == null && currentAttackTimer <= 0 && !isFlying && dist >= 3 && dist <= 9) {
            if (currentTarget instanceof class_3222 sp) startGrab(sp);
        }
    }

    /**
     * Starts a 40-call stomp that hits every player in a box of ±rad horizontally and −2 to +4
     * vertically. Knockback grows for closer players: bonus = 1 + max(0, (rad − d) / rad) × 0.5.
     * In stage 1 (rad 8, kb 3.5), a player 2 away gets 1 + 0.75 × 0.5 = 1.375, which is 4.8125
     * horizontal speed; at 8 or more it is just 3.5. d is floored at 0.1.
     */
    private void startStomp() {
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_STOMP);
        currentAttackTimer = 40; this.field_6011.method_12778(ATTACK_TICK, 40);
        BossStage s = getBossStage();
        float dmg = switch (s) { case STAGE_1 -> 8f; case STAGE_2 -> 14f; case STAGE_3 -> 20f; default -> 8f; };
        float rad = switch (s) { case STAGE_1 -> 8f; case STAGE_2 -> 11f; case STAGE_3 -> 14f; default -> 8f; };
        float kb = switch (s) { case STAGE_1 -> 3.5f; case STAGE_2 -> 5f; case STAGE_3 -> 7f; default -> 3.5f; };
        float ly = switch (s) { case STAGE_1 -> 1.2f; case STAGE_2 -> 1.6f; case STAGE_3 -> 2.2f; default -> 1.2f; };
        for (class_1657 p : method_37908().method_8390(class_1657.class, new class_238(method_19538().method_1031(-rad, -2, -rad), method_19538().method_1031(rad, 4, rad)), e -> true)) {
            p.method_5643(method_48923().method_48812(this), dmg);
            class_243 dir = p.method_19538().method_1020(method_19538());
            double d = Math.max(0.1, dir.method_37267());
            double bonus = 1.0 + Math.max(0, (rad - d) / rad) * 0.5;
            p.method_18800(dir.method_1029().field_1352 * kb * bonus, ly, dir.method_1029().field_1350 * kb * bonus);
            p.field_6037 = true;
        }
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14649, class_3419.field_15251, 2.5f, 0.4f);
        if (method_37908() instanceof class_3218 sw) sw.method_14199(class_2398.field_11236, method_23317(), method_23318(), method_23321(), 5, rad * 0.5, 0.5, rad * 0.5, 0);
    }

    /**
     * Starts a 60-call fly slam. The attack timer blocks other attacks while tickFlySlamState
     * moves the boss, and the target's current position becomes the first dive point.
     */
    private void startFlySlam() {
        isFlying = true;
        flyTimer = 0;
        flyTarget = currentTarget != null ? currentTarget.method_19538() : method_19538();
        flySlamStartY = method_23318();
        method_5875(true);
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_FLY_SLAM);
        currentAttackTimer = 60;
        this.field_6011.method_12778(ATTACK_TICK, 60);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14733, class_3419.field_15251, 2.0f, 1.2f);
    }

    /**
     * Phases by flyTimer. Calls 1–20 rise at 0.6 per call and calls 21–30 hover with zero
     * velocity, both refreshing flyTarget from a live target. Calls 31–45 dive at 1.5 toward
     * flyTarget raised by 0.5, with an extra 0.5 downward. The slam lands early once within 2
     * blocks, and otherwise on call 46.
     */
    private void tickFlySlamState() {
        if (!isFlying) return;
        flyTimer++;
        if (flyTimer <= 20) {
            method_18800(0, 0.6, 0);
            if (currentTarget != null && currentTarget.method_5805()) flyTarget = currentTarget.method_19538();
        } else if (flyTimer <= 30) {
            method_18800(0, 0, 0);
            if (currentTarget != null && currentTarget.method_5805()) flyTarget = currentTarget.method_19538();
        } else if (flyTimer <= 45) {
            class_243 target = flyTarget.method_1031(0, 0.5, 0);
            class_243 dir = target.method_1020(method_19538());
            double dist = dir.method_1033();
            if (dist < 2) { finishFlySlam(); return; }
            class_243 move = dir.method_1029().method_1021(1.5);
            method_18800(move.field_1352, move.field_1351 - 0.5, move.field_1350);
        } else {
            finishFlySlam();
        }
    }

    /**
     * The impact hits players in the same box shape as the stomp, with 16 or 22 damage in stages 2
     * and 3 (12 otherwise) and a fixed 1.5 upward push. It then sets a 30-call ATTACK_STOMP state,
     * so no new attack starts straight after landing.
     */
    private void finishFlySlam() {
        isFlying = false;
        method_5875(false);
        BossStage s = getBossStage();
        float dmg = switch (s) { case STAGE_2 -> 16f; case STAGE_3 -> 22f; default -> 12f; };
        float rad = switch (s) { case STAGE_2 -> 10f; case STAGE_3 -> 13f; default -> 8f; };
        float kb = switch (s) { case STAGE_2 -> 4f; case STAGE_3 -> 6f; default -> 3f; };
        for (class_1657 p : method_37908().method_8390(class_1657.class, new class_238(method_19538().method_1031(-rad, -2, -rad), method_19538().method_1031(rad, 4, rad)), e -> true)) {
            p.method_5643(method_48923().method_48812(this), dmg);
            class_243 dir = p.method_19538().method_1020(method_19538());
            p.method_18800(dir.method_1029().field_1352 * kb, 1.5, dir.method_1029().field_1350 * kb);
            p.field_6037 = true;
        }
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15236, class_3419.field_15251, 2.5f, 0.5f);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11221, method_23317(), method_23318(), method_23321(), 2, 1.0, 0.5, 1.0, 0);
            sw.method_14199(class_2398.field_17430, method_23317(), method_23318(), method_23321(), 30, rad * 0.5, 0.2, rad * 0.5, 0.02);
        }
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_STOMP);
        currentAttackTimer = 30;
        this.field_6011.method_12778(ATTACK_TICK, 30);
    }

    /**
     * Stores the current field_6012 in LASER_START_AGE, so the beam angles in tickLaserDamage are
     * derived from the calls elapsed since the sweep began.
     */
    private void startLasers() {
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_LASER);
        currentAttackTimer = LaserMath.LASER_DURATION;
        this.field_6011.method_12778(ATTACK_TICK, currentAttackTimer);
        this.field_6011.method_12778(LASER_START_AGE, field_6012);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14880, class_3419.field_15251, 2.0f, 0.3f);
    }

    /**
     * Samples each beam as a line of points running outward from the boss. checks = (int) spread,
     * and point c sits at fraction c / checks of the spread along the beam's angle, 2 above the
     * boss. With a spread of 10, that gives 11 points one block apart, each testing a box 1.6 wide
     * and 5 tall. A player is hit only while its field_6235 is 0, and field_6008 is cleared just
     * before the hit.
     */
    private void tickLaserDamage() {
        if (getAttackType() != ATTACK_LASER) return;
        int ticksSinceStart = field_6012 - getLaserStartAge();

        BossStage stage = getBossStage();
        int beamCount = LaserMath.getBeamCount(stage);
        float spread = LaserMath.getSpread(stage);
        float dmg = switch (stage) {
            case STAGE_1 -> 3f;
            case STAGE_2 -> 5f;
            case STAGE_3 -> 8f;
            default -> 3f;
        };

        for (int i = 0; i < beamCount; i++) {
            double angle = LaserMath.getBeamAngle(i, beamCount, ticksSinceStart);
            int checks = (int) spread;
            for (int c = 0; c <= checks; c++) {
                double t = (double) c / checks;
                double px = method_23317() + Math.cos(angle) * spread * t;
                double pz = method_23321() + Math.sin(angle) * spread * t;
                double py = method_23318() + 2;

                for (class_1657 p : method_37908().method_8390(class_1657.class,
                        new class_238(px - 0.8, py - 2.0, pz - 0.8, px + 0.8, py + 3.0, pz + 0.8), e -> true)) {
                    if (p.field_6235 == 0) {
                        p.field_6008 = 0;
                        p.method_5643(method_48923().method_48831(), dmg);
                    }
                }
            }
        }
    }

    /**
     * Assigns six meteors to the players in range round-robin: with two players, meteors 0, 2 and
     * 4 track the first and 1, 3 and 5 the second. Each starts 25 above its target, or within ±5
     * of the boss if there are no players, and waits i × 10 calls, so launches come at 0, 10, …,
     * 50.
     */
    private void startMeteors() {
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_METEOR);
        currentAttackTimer = 80; this.field_6011.method_12778(ATTACK_TICK, 80);
        activeMeteors.clear();

        List<class_1657> targets = method_37908().method_8390(class_1657.class,
                new class_238(method_19538().method_1031(-64, -32, -64), method_19538().method_1031(64, 32, 64)),
                p -> p.method_5805() && !p.method_7325());

        int count = 6;
        for (int i = 0; i < count; i++) {
            class_1657 target = targets.isEmpty() ? null : targets.get(i % targets.size());
            double startX = target != null ? target.method_23317() : method_23317() + (field_5974.method_43058() - 0.5) * 10;
            double startZ = target != null ? target.method_23321() : method_23321() + (field_5974.method_43058() - 0.5) * 10;
            double startY = (target != null ? target.method_23318() : method_23318()) + 25;
            activeMeteors.add(new TrackingMeteor(startX, startY, startZ, target, i * 10));
        }

        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15163, class_3419.field_15251, 2.0f, 0.5f);
    }

    /**
     * Each meteor counts down its delay, then flies for up to 20 calls. It homes at 1.2 per call
     * toward one block above a live target, or drops 1.2 straight down otherwise. It explodes once
     * within one block of the method_8598 height at its column, or on call 21 at the latest. A
     * meteor starting 25 above a still target is 24 from its aim point, so it arrives after
     * exactly 20 moves. The list is cleared once every meteor has exploded.
     */
    private void tickTrackingMeteors() {
        if (activeMeteors.isEmpty()) return;
        boolean anyAlive = false;

        for (TrackingMeteor m : activeMeteors) {
            if (m.exploded) continue;

            if (m.delay > 0) {
                m.delay--;
                anyAlive = true;
                continue;
            }

            m.ticksAlive++;
            anyAlive = true;

            if (!m.exploded && m.ticksAlive <= 20) {
                if (m.target != null && m.target.method_5805()) {
                    double tx = m.target.method_23317(), ty = m.target.method_23318() + 1, tz = m.target.method_23321();
                    double dx = tx - m.x, dy = ty - m.y, dz = tz - m.z;
                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (dist > 0.5) {
                        double speed = 1.2;
                        m.x += dx / dist * speed;
                        m.y += dy / dist * speed;
                        m.z += dz / dist * speed;
                    }
                } else {
                    m.y -= 1.2;
                }

                class_2338 groundPos = method_37908().method_8598(class_2902.class_2903.field_13197, new class_2338((int) m.x, 0, (int) m.z));
                if (m.y <= groundPos.method_10264() + 1) {
                    explodeMeteor(m);
                }
            } else if (!m.exploded) {
                explodeMeteor(m);
            }
        }

        if (!anyAlive) {
            activeMeteors.clear();
        }
    }

    /**
     * The exploded flag makes each meteor hit only once. It deals 16 damage to players in a box ±3
     * horizontally and −2 to +4 vertically, and pushes them 1.5 away plus 0.5 up through
     * method_5762 rather than the method_18800 the other attacks use.
     */
    private void explodeMeteor(TrackingMeteor m) {
        if (m.exploded) return;
        m.exploded = true;
        float dmg = 16;
        for (class_1657 p : method_37908().method_8390(class_1657.class,
                new class_238(m.x - 3, m.y - 2, m.z - 3, m.x + 3, m.y + 4, m.z + 3), e -> true)) {
            p.method_5643(method_48923().method_48831(), dmg);
            class_243 kb = p.method_19538().method_1020(new class_243(m.x, m.y, m.z)).method_1029().method_1021(1.5);
            p.method_5762(kb.field_1352, 0.5, kb.field_1350);
            p.field_6037 = true;
        }
        method_37908().method_43128(null, m.x, m.y, m.z, class_3417.field_14588, class_3419.field_15251, 2.0f, 0.6f);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11236, m.x, m.y + 1, m.z, 3, 0.5, 0.5, 0.5, 0);
            sw.method_14199(class_2398.field_22246, m.x, m.y + 1, m.z, 20, 1.5, 0.5, 1.5, 0.08);
        }
    }

    /**
     * A plain holder of position and state for one meteor. The shown code never adds it to the
     * world; it lives only in activeMeteors.
     */
    public static class TrackingMeteor {
        public double x, y, z;
        public class_1657 target;
        public int delay;
        public int ticksAlive = 0;
        public boolean exploded = false;
        public TrackingMeteor(double x, double y, double z, class_1657 target, int delay) {
            this.x = x; this.y = y; this.z = z;
            this.target = target; this.delay = delay;
        }
    }

    /**
     * Takes hold of a player: the attack timer and flight are cleared and the boss stops. The
     * player is then sent this entity's method_5628 and the chosen key.
     */
    private void startGrab(class_3222 player) {
        grabbedPlayer = player;
        grabPressCount = 0;
        grabDamageTick = 0;
        grabDuration = 0;
        grabKeyCode = GRAB_KEYS[field_5974.method_43048(GRAB_KEYS.length)];
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_GRAB);
        currentAttackTimer = 0;
        isFlying = false;
        method_18799(class_243.field_1353);

        // Send grab data to the player
        ServerPlayNetworking.send(player, new GrabPayloads.GrabStartPayload(this.method_5628(), grabKeyCode));

        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14733, class_3419.field_15251, 2.0f, 0.6f);
    }

    /**
     * The hold ends when the player becomes invalid or after GRAB_MAX_DURATION calls. Until then
     * the player is pinned 2.5 in front of the boss (yaw + 90° as a direction) and 1 up, with zero
     * velocity. grabDuration is checked before damage, so a full 200-call hold deals 2 damage on
     * calls 20, 40, …, 180, which is nine hits.
     */
    private void tickGrab() {
        grabDuration++;

        // Check if player is still valid
        if (grabbedPlayer == null || !grabbedPlayer.method_5805() || grabbedPlayer.method_14239() || grabbedPlayer.method_7325()) {
            releaseGrab();
            return;
        }

        // Failed — player ran out of time
        if (grabDuration >= GRAB_MAX_DURATION) {
            releaseGrab();
            return;
        }

        // Hold player in front of the boss
        double lookAngle = Math.toRadians(method_36454() + 90.0f);
        double holdX = method_23317() + Math.cos(lookAngle) * 2.5;
        double holdZ = method_23321() + Math.sin(lookAngle) * 2.5;
        double holdY = method_23318() + 1.0;
        grabbedPlayer.method_5859(holdX, holdY, holdZ);
        grabbedPlayer.method_18799(class_243.field_1353);
        grabbedPlayer.field_6037 = true;

        // Damage every 1 second (20 ticks)
        grabDamageTick++;
        if (grabDamageTick >= 20) {
            grabDamageTick = 0;
            grabbedPlayer.method_5643(method_48923().method_48812(this), 2.0f);
        }

        // Particles
        if (method_37908() instanceof class_3218 sw && grabDuration % 5 == 0) {
            sw.method_14199(class_2398.field_11209, holdX, holdY + 1, holdZ, 2, 0.5, 0.5, 0.5, 0);
        }
    }

    /**
     * The single exit for every grab ending. It pushes the player 1.5 away and 0.5 up, sends the
     * release message, resets the counters, sets grabCooldown to 600 and clears ATTACK_TYPE. With
     * a null player it only skips the push, message and sound.
     */
    private void releaseGrab() {
        if (grabbedPlayer != null) {
            class_243 away = grabbedPlayer.method_19538().method_1020(method_19538()).method_1029().method_1021(1.5);
            grabbedPlayer.method_18800(away.field_1352, 0.5, away.field_1350);
            grabbedPlayer.field_6037 = true;
            ServerPlayNetworking.send(grabbedPlayer, new GrabPayloads.GrabReleasePayload());
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14649, class_3419.field_15251, 2.0f, 1.2f);
        }
        grabbedPlayer = null;
        grabPressCount = 0;
        grabDamageTick = 0;
        grabDuration = 0;
        grabCooldown = 600;
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_NONE);
    }

    /**
     * Presses from anyone but the held player are ignored. The 20th counted press calls
     * releaseGrab, and because grabbedPlayer is then null, later presses return at once.
     */
    public void handleGrabKeyPress(class_3222 player) {
        if (grabbedPlayer == null || !grabbedPlayer.equals(player)) return;

        // Any keypress works — count it and give feedback sound
        grabPressCount++;
        method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15015.comp_349(), class_3419.field_15248, 0.5f, 1.5f);

        if (grabPressCount >= GRAB_REQUIRED_PRESSES) {
            // Player freed themselves!
            releaseGrab();
        }
    }

    public boolean method_17326() { return true; }
    public boolean method_5947() { return true; }
}
