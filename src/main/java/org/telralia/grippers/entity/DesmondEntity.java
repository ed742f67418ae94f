/*
 * Runs a three-stage boss mob confined to a church arena, driven each tick by method_5958. Each
 * tick it reloads the arena bounds, drops player targets outside them, advances the stage, steps
 * an attack state machine, spawns guns while idle, then clamps its position and snaps it to the
 * ground. The attack state and a per-state tick counter live in tracked data, and each attack's
 * handler reads that counter to script position, particles, sound and damage before returning to
 * idle with a stage-dependent cooldown. The health clamp in method_6033 and the filters in
 * method_5643 keep the boss alive until its stage-3 ascent, whose last step drops rewards, records
 * the kill in ChurchState and forces death through the superclass. Fields shared across attacks
 * (slamGroundY, spinDirection, lastAttackType) and the NBT methods tie the pieces together.
 */
package org.telralia.grippers.entity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.item.ModGnomeItems;
import org.telralia.grippers.item.ModItems;
import org.telralia.grippers.network.MusicPayloads;
import org.telralia.grippers.sound.ModSounds;
import org.telralia.grippers.world.ChurchState;
import org.telralia.grippers.world.ModDimensions;

/**
 * Keeps its own boss bar, stage, attack and arena state; targeting uses the inherited goal
 * selectors, but every attack is driven by tickAttackStateMachine rather than by goals.
 */
public class DesmondEntity extends class_1588 {

    // ---- Boss bar ----
    private final class_3213 bossBar = new class_3213(
            class_2561.method_43470("Desmond"),
            class_1259.class_1260.field_5782,
            class_1259.class_1261.field_5795
    );

    // ---- Synced data ----
    private static final class_2940<Integer> BOSS_STAGE =
            class_2945.method_12791(DesmondEntity.class, class_2943.field_13327);
    /**
     * Holds one of the ATTACK_* ids; it is written by setAttackState during play and directly by
     * method_5749 on load.
     */
    private static final class_2940<Integer> ATTACK_STATE =
            class_2945.method_12791(DesmondEntity.class, class_2943.field_13327);
    /**
     * Ticks spent in the current attack state; incremented after each non-idle dispatch and passed
     * to every tick handler as t.
     */
    private static final class_2940<Integer> ATTACK_TIMER =
            class_2945.method_12791(DesmondEntity.class, class_2943.field_13327);

    // ---- Attack state IDs ----
    public static final int ATTACK_IDLE = 0;
    /**
     * The slam chain runs FLOAT_UP, HOVER, SLAM_DOWN, then LASER_ACTIVE; pickNextAttack and
     * lastAttackType refer to the whole chain by the FLOAT_UP id.
     */
    public static final int ATTACK_FLOAT_UP = 1;
    public static final int ATTACK_HOVER = 2;
    public static final int ATTACK_SLAM_DOWN = 3;
    public static final int ATTACK_LASER_ACTIVE = 4;
    public static final int ATTACK_SPINNING = 5;
    public static final int ATTACK_RIPPER_HOP = 6;
    public static final int ATTACK_BOULDER_ROLL = 7;
    /**
     * Entered only from updateBossStage in stage 3 and never left by the state machine; it ends
     * with finishDeathAscend killing the entity.
     */
    public static final int ATTACK_DEATH_ASCEND = 8;

    // ---- Timing ----
    private static final int FLOAT_UP_TICKS = 40;
    /**
     * Because incrementTimer runs after a handler that switched state, a state entered mid-attack
     * first sees t = 1: hover runs for t = 1..20, while float-up, started from idle, runs t =
     * 0..40.
     */
    private static final int HOVER_TICKS = 20;
    /**
     * Slam-down reaches the ground exactly at t = 8, where the quadratic ease gives p = 1.
     */
    private static final int SLAM_DOWN_TICKS = 8;
    /**
     * Laser phase length in ticks; stage 3 adds 40, for 100 in all.
     */
    private static final int LASER_DURATION = 60;

    /**
     * Blocks above slamGroundY reached at the top of the float and held during the hover.
     */
    public static final float FLOAT_HEIGHT = 10.0f;
    /**
     * Ring radius growth in blocks per tick; ring k grows 0.1 × k faster, so at t = 20 ring 0 has
     * radius 10.
     */
    public static final float LASER_EXPANSION_SPEED = 0.5f;
    public static final float LASER_RING_WIDTH = 2.0f;
    /**
     * A player is hit only while their y is below the boss's y plus this, so standing 1 block or
     * more higher lets the ring pass under them.
     */
    private static final float LASER_HEIGHT = 1.0f;

    // ---- Spin attack ----
    private static final int SPIN_WINDUP = 20;
    private static final int SPIN_ACTIVE = 80;
    private static final int SPIN_WINDDOWN = 20;
    /**
     * 120 ticks: windup t < 20, active 20 ≤ t < 100, winddown 100 ≤ t < 120, and the return to
     * idle at t = 120.
     */
    private static final int TOTAL_SPIN = SPIN_WINDUP + SPIN_ACTIVE + SPIN_WINDDOWN;
    /**
     * Blocks moved per tick while active, scaled by 1.3 in stage 3 to 1.04.
     */
    private static final float SPIN_SPEED = 0.8f;
    /**
     * Used both to inflate the entity box for the search and as the distance cutoff, so a player
     * must pass both tests.
     */
    private static final float SPIN_CONTACT_RANGE = 2.5f;

    // ---- Death ascend ----
    private static final int DEATH_ASCEND_TICKS = 200; // 10 seconds
    /**
     * Starting y of the ascent; each tick's height is computed from it, not from the current y.
     */
    private double deathAscendGroundY;

    // ---- Ripper hop ----
    private static final int TICKS_PER_HOP = 35;
    /**
     * Of each 35-tick hop, ticks 0..24 are the arc and ticks 25..34 stand on the landing spot.
     */
    private static final int HOP_AIR_TICKS = 25;
    /**
     * Peak of the sine arc in blocks above ripperGroundY, reached mid-arc.
     */
    private static final float HOP_PEAK_HEIGHT = 5.0f;
    /**
     * Hop currently in progress; tickRipperHop compares it with t / TICKS_PER_HOP to detect when a
     * new hop begins.
     */
    private int ripperHopIndex;
    /**
     * Hop count chosen at start: 6 to 8, or 10 to 12 in stage 3.
     */
    private int ripperMaxHops;
    /**
     * Horizontal endpoints of the current hop; the arc interpolates linearly between them.
     */
    private double ripperStartX, ripperStartZ;
    private double ripperTargetX, ripperTargetZ;
    /**
     * Height of every hop's takeoff and landing, fixed when the attack starts.
     */
    private double ripperGroundY;

    // ---- Boulder ----
    private static final int BOULDER_GROW_TICKS = 30;
    private static final int BOULDER_ROLL_TICKS = 120;
    private static final int BOULDER_SHRINK_TICKS = 30;
    /**
     * 180 ticks: grow t < 30, roll 30 ≤ t < 150, shrink 150 ≤ t < 180.
     */
    private static final int TOTAL_BOULDER = BOULDER_GROW_TICKS + BOULDER_ROLL_TICKS + BOULDER_SHRINK_TICKS;
    private static final float BOULDER_SPEED = 1.0f;
    private static final float BOULDER_DAMAGE = 30.0f;
    /**
     * Search inflation and distance cutoff for boulder hits, larger than the spin's.
     */
    private static final float BOULDER_CONTACT = 4.0f;
    /**
     * Ticks until the boulder roll may be a candidate; decremented only by idle ticks in stage 3
     * and reset to 600 by every stage change.
     */
    private int boulderRollCooldown = 600;

    // ---- Gun spawning ----
    private int gunSpawnCooldown;
    /**
     * Gun cooldown bounds in ticks: stages 1 and 2 draw 100..199, stage 3 draws 40..79.
     */
    private static final int GUN_CD_MIN_S1 = 100;
    private static final int GUN_CD_MAX_S1 = 200;
    private static final int GUN_CD_MIN_S3 = 40;
    private static final int GUN_CD_MAX_S3 = 80;
    /**
     * Caps on guns found within 32 blocks of the boss box before another may spawn.
     */
    private static final int MAX_GUNS_S1 = 3;
    private static final int MAX_GUNS_S3 = 8;

    // ---- Church bounds ----
    private class_2338 churchMin;
    /**
     * Arena corners as block positions, null until setChurchBounds, NBT or ChurchState supplies
     * them; while null, clamping, wall bounces and hop-target clamping are skipped, and no player
     * counts as inside.
     */
    private class_2338 churchMax;

    // ---- Attack state data ----
    private int lastAttackType = -1;
    /**
     * Idle ticks left before pickNextAttack runs; a freshly built boss starts at 100.
     */
    private int idleCooldown = 100;
    /**
     * Ground height captured at the start of the slam, spin and boulder attacks; each of them pins
     * y to it.
     */
    private double slamGroundY;
    /**
     * Unit horizontal heading shared by the spin and boulder attacks, which both re-aim it and
     * reflect it off walls.
     */
    private class_243 spinDirection = class_243.field_1353;
    /**
     * After a spin hit, 20 ticks of the active phase must pass before contact damage is checked
     * again.
     */
    private int spinDamageCooldown = 0;
    private int laserDamageCooldown = 0;
    /**
     * Same role as spinDamageCooldown, counted only during the boulder's roll phase.
     */
    private int boulderDmgCooldown = 0;

    // =========================================================================
    // Construction & Attributes
    // =========================================================================

    public DesmondEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 500;
        // Seeds the first gun timer; if the world is still null, resetGunCooldown uses the bare
        // minimum.
        resetGunCooldown();
    }

    public static class_5132.class_5133 createDesmondAttributes() {
        // Stage thresholds in updateBossStage divide current health by maximum health, so with a
        // maximum of 1000 each stage change comes at 500.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1000.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 14.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Tracked defaults are stage 1, idle and timer 0; the stage number is also what NBT
        // stores.
        builder.method_56912(BOSS_STAGE, BossStage.STAGE_1.getNumber());
        builder.method_56912(ATTACK_STATE, ATTACK_IDLE);
        builder.method_56912(ATTACK_TIMER, 0);
    }

    @Override
    protected void method_5959() {
        // Priority 1 is the highest in each selector; the target selector's only goal is typed to
        // players.
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 64.0f));
        this.field_6201.method_6277(2, new class_1394(this, 0.6));
        this.field_6201.method_6277(3, new class_1376(this));
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
    }

    // =========================================================================
    // Boss Stage & Synced State Accessors
    // =========================================================================

    public int getBossStageNumber() {
        return this.field_6011.method_12789(BOSS_STAGE);
    }

    public BossStage getBossStage() {
        return BossStage.fromNumber(getBossStageNumber());
    }

    public int getAttackState() {
        return this.field_6011.method_12789(ATTACK_STATE);
    }

    public int getAttackTimer() {
        return this.field_6011.method_12789(ATTACK_TIMER);
    }

    /**
     * Every state change during play passes through here, so the new state's handler counts from
     * 0; tickAttackStateMachine may still add one in the same tick.
     */
    private void setAttackState(int state) {
        this.field_6011.method_12778(ATTACK_STATE, state);
        this.field_6011.method_12778(ATTACK_TIMER, 0);
    }

    private void incrementTimer() {
        // Read-modify-write of the tracked value, called once per non-idle tick.
        this.field_6011.method_12778(ATTACK_TIMER, this.field_6011.method_12789(ATTACK_TIMER) + 1);
    }

    private void setBossStageNum(int n) {
        this.field_6011.method_12778(BOSS_STAGE, n);
    }

    // =========================================================================
    // Church Bounds
    // =========================================================================

    public void setChurchBounds(class_2338 min, class_2338 max) {
        // Once both corners are non-null, loadChurchBoundsIfNeeded stops querying ChurchState.
        this.churchMin = min;
        this.churchMax = max;
    }

    private void loadChurchBoundsIfNeeded() {
        // Called every tick, but returns at once after the bounds are known.
        if (churchMin != null && churchMax != null) return;
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Only the church dimension is read from ChurchState; elsewhere the bounds stay null until
        // set explicitly.
        if (serverWorld.method_27983() == ModDimensions.TOE_DIMENSION_KEY) {
            ChurchState state = ChurchState.get(serverWorld);
            if (state.isPlaced() && state.getChurchPos() != null) {
                class_238 box = state.getSchematicBox();
                // Corners come from the schematic box's minimum and maximum coordinates, converted
                // to block positions.
                churchMin = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
                churchMax = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);
            }
        }
    }

    // =========================================================================
    // Movement Control
    // =========================================================================

    @Override
    public boolean method_5740() {
        // Reports true in every state whose handler places the entity itself each tick, including
        // the grounded spin and boulder; idle and laser defer to the superclass.
        int s = getAttackState();
        if (s == ATTACK_FLOAT_UP || s == ATTACK_HOVER || s == ATTACK_SLAM_DOWN
                || s == ATTACK_SPINNING
                || s == ATTACK_RIPPER_HOP || s == ATTACK_BOULDER_ROLL || s == ATTACK_DEATH_ASCEND) {
            return true;
        }
        return super.method_5740();
    }

    @Override
    public void method_6033(float health) {
        // Block reaching 0 health before stage 3
        if (health <= 0.0f && getBossStage() != BossStage.STAGE_3) {
            // For example, a 50-damage hit at 20 health in stage 1 leaves 1, and the next
            // updateBossStage moves to stage 2 with full health.
            health = 1.0f;
        }
        // At stage 3, only allow reaching 0 once the death ascend is running
        if (health <= 0.0f && getBossStage() == BossStage.STAGE_3 && getAttackState() != ATTACK_DEATH_ASCEND) {
            // A lethal stage-3 hit likewise leaves 1, under the 5-health threshold that starts the
            // ascent; once the ascent runs, finishDeathAscend can take health to zero.
            health = 1.0f;
        }
        super.method_6033(health);
    }

    // =========================================================================
    // Tick
    // =========================================================================

    @Override
    protected void method_5958() {
        super.method_5958();
        // Progress is current over maximum health, so the bar refills at each stage change.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());

        // Bounds are loaded before the target check, because isInsideChurch treats null bounds as
        // outside.
        loadChurchBoundsIfNeeded();

        if (!this.method_37908().field_9236) {
            // A player target outside the arena is dropped; if an attack was running it is
            // cancelled to idle with a 60-tick pause, and its guns, bullets and TNT are removed.
            // The death ascent is never cancelled here.
            if (this.method_5968() instanceof class_1657 player && !isInsideChurch(player)) {
                this.method_5980(null);
                if (getAttackState() != ATTACK_IDLE && getAttackState() != ATTACK_DEATH_ASCEND) {
                    setAttackState(ATTACK_IDLE);
                    idleCooldown = 60;
                    cleanupProjectiles();
                }
            }

            // The stage is updated first, so a transition's reset to idle is seen by the state
            // machine and the gun spawner in the same tick.
            updateBossStage();
            tickAttackStateMachine();
            tickGunSpawning();
        }

        // Runs after the state machine so scripted positions from attacks are pulled back inside
        // the margins; it runs on both client and server.
        clampToChurch();

        if (!this.method_37908().field_9236) {
            // Runs last, after clamping; the method itself skips airborne states.
            snapToGround();
        }
    }

    private boolean isInsideChurch(class_1657 player) {
        // Bounds are inclusive and compared with the player's exact position; with no bounds every
        // player is outside, which also blocks targeting them.
        if (churchMin == null || churchMax == null) return false;
        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();
        return px >= churchMin.method_10263() && px <= churchMax.method_10263()
                && py >= churchMin.method_10264() && py <= churchMax.method_10264()
                && pz >= churchMin.method_10260() && pz <= churchMax.method_10260();
    }

    @Override
    public boolean method_18395(class_1309 target) {
        // Players are further limited to those inside the arena; other entities only need the
        // superclass check.
        if (!super.method_18395(target)) return false;
        if (target instanceof class_1657 player) {
            return isInsideChurch(player);
        }
        return true;
    }

    /**
     * Snap Desmond to ground level when walking to prevent clipping.
     * Only applies during grounded states (idle, laser, spinning, boulder roll).
     */
    private void snapToGround() {
        // Airborne states return before the scan so their scripted heights are not overwritten.
        int state = getAttackState();
        if (state == ATTACK_FLOAT_UP || state == ATTACK_HOVER || state == ATTACK_SLAM_DOWN
                || state == ATTACK_RIPPER_HOP || state == ATTACK_DEATH_ASCEND) return;

        // Raycast downward to find ground
        class_2338 feet = this.method_24515();
        class_1937 world = this.method_37908();
        // If nothing solid is found, ground stays the feet block and the target becomes one block
        // above it.
        class_2338 ground = feet;
        // Scans 20 blocks from the feet block downward (y through y - 19) for the first block with
        // a non-empty collision shape.
        for (int y = feet.method_10264(); y > feet.method_10264() - 20; y--) {
            class_2338 check = new class_2338(feet.method_10263(), y, feet.method_10260());
            class_2680 bs = world.method_8320(check);
            if (!bs.method_26220(world, check).method_1110()) {
                ground = check;
                break;
            }
        }
        // Stands on top of the found block: a solid block at y 63 gives a target y of 64.
        double targetY = ground.method_10264() + 1.0;
        // Differences of 0.5 or less are left alone; larger ones snap y and clear only the
        // vertical velocity.
        if (Math.abs(this.method_23318() - targetY) > 0.5) {
            this.method_5814(this.method_23317(), targetY, this.method_23321());
            this.method_18799(this.method_18798().method_18805(1.0, 0.0, 1.0));
        }
    }

    private void clampToChurch() {
        if (churchMin == null || churchMax == null) return;
        // Keeps x and z 10 blocks in from each wall and y between 1 above the floor and 2 below
        // the top; with a minimum x of 0 and a maximum of 60, x is held to 10..50.
        double cx = class_3532.method_15350(this.method_23317(), churchMin.method_10263() + 10, churchMax.method_10263() - 10);
        double cy = class_3532.method_15350(this.method_23318(), churchMin.method_10264() + 1, churchMax.method_10264() - 2);
        double cz = class_3532.method_15350(this.method_23321(), churchMin.method_10260() + 10, churchMax.method_10260() - 10);
        // Position and velocity are only touched when a coordinate actually changed, and then all
        // velocity is cleared.
        if (cx != this.method_23317() || cy != this.method_23318() || cz != this.method_23321()) {
            this.method_5814(cx, cy, cz);
            this.method_18799(class_243.field_1353);
        }
    }

    // =========================================================================
    // Boss Stage Transitions
    // =========================================================================

    private void updateBossStage() {
        // Fraction of maximum health left; each earlier transition restores full health, so 0.5 is
        // reached afresh in each stage.
        float pct = this.method_6032() / this.method_6063();
        BossStage current = getBossStage();

        // The else-if chain allows at most one transition per tick.
        if (current == BossStage.STAGE_1 && pct <= 0.5f) {
            transitionTo(BossStage.STAGE_2);
        } else if (current == BossStage.STAGE_2 && pct <= 0.5f) {
            transitionTo(BossStage.STAGE_3);
        } else if (current == BossStage.STAGE_3 && this.method_6032() <= 5.0f && getAttackState() != ATTACK_DEATH_ASCEND) {
            startDeathAscend();
        }
        // If stage 3 and already dying, allow death to proceed naturally
    }

    private void transitionTo(BossStage next) {
        setBossStageNum(next.getNumber());
        // Calls the superclass setter directly with full health, bypassing the clamp override.
        super.method_6033(this.method_6063());
        // Any running attack is abandoned; the next attack comes after 60 idle ticks, and the
        // boulder must wait 600 stage-3 idle ticks.
        setAttackState(ATTACK_IDLE);
        idleCooldown = 60;
        boulderRollCooldown = 600;
        cleanupProjectiles();
        stageTransitionFX();
        Grippers.LOGGER.info("[Desmond] -> {}!", next);
    }

    private void cleanupProjectiles() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Removes every gun, bullet and TNT entity within 64 blocks of the boss box, whatever its
        // owner.
        class_238 wide = this.method_5829().method_1014(64.0);
        for (DesmondGunEntity g : serverWorld.method_8390(DesmondGunEntity.class, wide, e -> true)) g.method_31472();
        for (GunBulletEntity b : serverWorld.method_8390(GunBulletEntity.class, wide, e -> true)) b.method_31472();
        // Clean up TNT entities
        for (DesmondTntEntity t : serverWorld.method_8390(DesmondTntEntity.class, wide, e -> true)) t.method_31472();
    }

    private void stageTransitionFX() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        serverWorld.method_14199(class_2398.field_11221,
                this.method_23317(), this.method_23318() + 1.5, this.method_23321(),
                3, 1.0, 1.0, 1.0, 0.1);

        serverWorld.method_14199(class_2398.field_17909,
                this.method_23317(), this.method_23318() + 1.5, this.method_23321(),
                5, 0.5, 0.5, 0.5, 0.0);

        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_STAGE_TRANSITION,
                class_3419.field_15251, 2.0f, 1.0f);
    }

    // =========================================================================
    // Attack State Machine
    // =========================================================================

    private void tickAttackStateMachine() {
        // State, timer and stage are read once, so the handler works from this tick's values even
        // if it changes state.
        int state = getAttackState();
        int timer = getAttackTimer();
        BossStage stage = getBossStage();

        switch (state) {
            case ATTACK_IDLE -> tickIdle(stage);
            case ATTACK_FLOAT_UP -> tickFloatUp(timer);
            case ATTACK_HOVER -> tickHover(timer);
            case ATTACK_SLAM_DOWN -> tickSlamDown(timer);
            case ATTACK_LASER_ACTIVE -> tickLaserActive(timer, stage);
            case ATTACK_SPINNING -> tickSpinning(timer, stage);
            case ATTACK_RIPPER_HOP -> tickRipperHop(timer, stage);
            case ATTACK_BOULDER_ROLL -> tickBoulderRoll(timer);
            case ATTACK_DEATH_ASCEND -> tickDeathAscend(timer);
        }

        // Uses the state read before dispatch: a handler that switched to a new state still gets
        // this increment, while starting an attack from idle does not, so float-up, spin, hop and
        // boulder begin at t = 0.
        if (state != ATTACK_IDLE) {
            incrementTimer();
        }
    }

    // --- IDLE ---

    private void tickIdle(BossStage stage) {
        // Counts down on every idle tick; pickNextAttack runs on each tick it is 0 or less until
        // an attack starts.
        idleCooldown--;

        if (stage == BossStage.STAGE_3) {
            // Boulder availability only ticks down while idle in stage 3, so the 600-tick wait
            // counts idle time alone.
            boulderRollCooldown--;
        }

        if (idleCooldown <= 0) {
            pickNextAttack(stage);
        }
    }

    private void pickNextAttack(BossStage stage) {
        // Stage pools: stage 1 has float-up and hop, stage 2 has spin and float-up, and stage 3
        // has float-up, hop, and the boulder once its cooldown is spent.
        List<Integer> candidates = new ArrayList<>();

        switch (stage) {
            case STAGE_1 -> {
                candidates.add(ATTACK_FLOAT_UP);
                candidates.add(ATTACK_RIPPER_HOP);
            }
            case STAGE_2 -> {
                candidates.add(ATTACK_SPINNING);
                candidates.add(ATTACK_FLOAT_UP);
            }
            case STAGE_3 -> {
                candidates.add(ATTACK_FLOAT_UP);
                candidates.add(ATTACK_RIPPER_HOP);
                if (boulderRollCooldown <= 0) candidates.add(ATTACK_BOULDER_ROLL);
            }
            default -> {
                idleCooldown = 100;
                return;
            }
        }

        // Integer.valueOf makes this remove the element equal to the last attack, not the element
        // at that index; -1 on the first pick removes nothing. With two candidates, stages 1 and 2
        // alternate strictly.
        candidates.remove(Integer.valueOf(lastAttackType));

        if (candidates.isEmpty()) {
            idleCooldown = 20;
            return;
        }

        // Uniform choice among the remaining candidates; idleCooldown is left as is because each
        // attack sets a fresh value when it returns to idle.
        int pick = candidates.get(this.method_59922().method_43048(candidates.size()));
        switch (pick) {
            case ATTACK_FLOAT_UP -> startGroundSlam();
            case ATTACK_SPINNING -> startSpinAttack();
            case ATTACK_RIPPER_HOP -> startRipperHop(stage);
            case ATTACK_BOULDER_ROLL -> startBoulderRoll();
            default -> idleCooldown = 60;
        }
    }

    private int getIdleCooldown(BossStage stage) {
        return switch (stage) {
            // Ranges in ticks: stage 1 gives 60..119, stage 2 gives 60..99 and stage 3 gives
            // 40..79; used after every attack ends.
            case STAGE_1 -> 60 + this.method_59922().method_43048(60);
            case STAGE_2 -> 60 + this.method_59922().method_43048(40);
            case STAGE_3 -> 40 + this.method_59922().method_43048(40);
            default -> 100;
        };
    }

    // --- DAMAGE HELPERS ---

    private float getLaserDamage() {
        // Per-hit laser damage: 12 in stage 1, 14 in stage 2, 18 in stage 3.
        return switch (getBossStage()) {
            case STAGE_2 -> 14.0f;
            case STAGE_3 -> 18.0f;
            default -> 12.0f;
        };
    }

    /**
     * Same steps as the laser damage.
     */
    private float getSpinDamage() {
        return switch (getBossStage()) {
            case STAGE_2 -> 14.0f;
            case STAGE_3 -> 18.0f;
            default -> 12.0f;
        };
    }

    /** TNT explosion damage, higher in stage 3. */
    private float getTntDamage() {
        return getBossStage() == BossStage.STAGE_3 ? 14.0f : 10.0f;
    }

    // =========================================================================
    // Ground Slam / Laser Attack
    // =========================================================================

    private void startGroundSlam() {
        // Recorded as FLOAT_UP so the whole slam-and-laser chain counts as one attack for the
        // no-repeat rule.
        lastAttackType = ATTACK_FLOAT_UP;
        // The current height becomes the floor for the float, hover, slam and laser; no ground
        // scan is done here.
        slamGroundY = this.method_23318();
        setAttackState(ATTACK_FLOAT_UP);
        this.method_18799(class_243.field_1353);
        // Stops pathing so navigation does not move the boss away from the scripted position.
        this.method_5942().method_6340();

        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_FLOAT_UP,
                class_3419.field_15251, 2.0f, 1.0f);

        if (this.method_37908() instanceof class_3218 serverWorld) {
            // Wide, low puff underfoot
            serverWorld.method_14199(class_2398.field_11204,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    20, 0.5, 0.2, 0.5, 0.10);
        }
    }

    private void tickFloatUp(int t) {
        // Ease-out: at t = 20, p = 0.5 and e = 0.75, so y is 7.5 above the start; at t = 40 it
        // reaches the full 10.
        float p = Math.min(1.0f, t / (float) FLOAT_UP_TICKS);
        float e = 1.0f - (1.0f - p) * (1.0f - p);
        // Only y is scripted; x and z stay put, and velocity is zeroed so physics adds nothing.
        this.method_5814(this.method_23317(), slamGroundY + FLOAT_HEIGHT * e, this.method_23321());
        this.method_18799(class_243.field_1353);

        if (this.method_37908() instanceof class_3218 serverWorld && t % 3 == 0) {
            serverWorld.method_14199(class_2398.field_11204,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    5, 0.3, 0.1, 0.3, 0.02);
        }

        // At t = 40 the timer resets; incrementTimer then makes the hover start at t = 1.
        if (t >= FLOAT_UP_TICKS) setAttackState(ATTACK_HOVER);
    }

    private void tickHover(int t) {
        // Holds the peak height every tick so nothing drifts during the pause.
        this.method_5814(this.method_23317(), slamGroundY + FLOAT_HEIGHT, this.method_23321());
        this.method_18799(class_243.field_1353);

        if (this.method_37908() instanceof class_3218 serverWorld && t % 5 == 0) {
            serverWorld.method_14199(class_2398.field_22246,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    8, 0.5, 0.5, 0.5, 0.05);
        }

        if (t >= HOVER_TICKS) setAttackState(ATTACK_SLAM_DOWN);
    }

    private void tickSlamDown(int t) {
        // Ease-in: t = 4 gives p = 0.5 and e = 0.25, so y is 7.5 above the ground; by t = 8, y
        // equals slamGroundY.
        float p = Math.min(1.0f, t / (float) SLAM_DOWN_TICKS);
        float e = p * p;
        double y = slamGroundY + FLOAT_HEIGHT * (1.0 - e);
        // Keeps the boss from going below the start height.
        y = Math.max(y, slamGroundY);
        this.method_5814(this.method_23317(), y, this.method_23321());
        this.method_18799(class_243.field_1353);

        // Either test ends the fall; the landing snaps exactly to slamGroundY before the laser
        // starts.
        if (y <= slamGroundY || t >= SLAM_DOWN_TICKS) {
            this.method_5814(this.method_23317(), slamGroundY, this.method_23321());
            setAttackState(ATTACK_LASER_ACTIVE);
            laserDamageCooldown = 0;
            slamImpactFX();
        }
    }

    private void slamImpactFX() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Core punch — a few explosions clustered at landing
        serverWorld.method_14199(class_2398.field_11221,
                this.method_23317(), this.method_23318(), this.method_23321(),
                3, 0.5, 0.1, 0.5, 0.0);
        // Big flash ring
        serverWorld.method_14199(class_2398.field_17430,
                this.method_23317(), this.method_23318(), this.method_23321(),
                30, 2.0, 0.1, 2.0, 0.05);
        // Ground dust cloud
        serverWorld.method_14199(class_2398.field_11240,
                this.method_23317(), this.method_23318(), this.method_23321(),
                40, 3.0, 0.2, 3.0, 0.1);

        // One impact sound, then four laser-fire sounds placed 8 blocks out along the x and z
        // axes.
        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_SLAM_DOWN,
                class_3419.field_15251, 3.0f, 0.3f);

        // Laser ring start sounds at 4 cardinal points
        double originX = this.method_23317();
        double originY = this.method_23318();
        double originZ = this.method_23321();
        double radius = 8.0;
        double[][] offsets = {
                { radius, 0 }, { -radius, 0 }, { 0, radius }, { 0, -radius }
        };
        for (double[] offset : offsets) {
            this.method_37908().method_43128(null,
                    originX + offset[0], originY, originZ + offset[1],
                    ModSounds.DESMOND_LASER_FIRE,
                    class_3419.field_15251, 2.0f, 1.0f);
        }
    }

    private void tickLaserActive(int t, BossStage stage) {
        // The boss stays put for the whole laser phase.
        this.method_18799(class_243.field_1353);
        this.method_5942().method_6340();

        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Stage 3 fires three rings started 12 ticks apart (t = 0, 12, 24), each 0.1 faster than
        // the last; earlier stages fire one.
        int ringCount = stage == BossStage.STAGE_3 ? 3 : 1;
        float dmg = getLaserDamage();

        for (int ring = 0; ring < ringCount; ring++) {
            int ringStart = ring * 12;
            int ringT = t - ringStart;
            if (ringT < 0) continue;

            float speed = LASER_EXPANSION_SPEED + ring * 0.1f;
            // For example, ring 1 at t = 32 has ringT = 20 and radius 20 × 0.6 = 12.
            float radius = ringT * speed;

            // Particles appear every other tick, at least 8 per ring and 4 per block of radius,
            // spread evenly around the circle: radius 10 gives 40.
            if (ringT % 2 == 0) {
                int count = Math.max(8, (int)(radius * 4));
                for (int i = 0; i < count; i++) {
                    double a = (double) i / count * Math.PI * 2.0;
                    serverWorld.method_14199(class_2398.field_22246,
                            this.method_23317() + Math.cos(a) * radius,
                            this.method_23318() + 0.5,
                            this.method_23321() + Math.sin(a) * radius,
                            1, 0.1, 0.2, 0.1, 0.01);
                }
            }

            // Candidates come from the boss box inflated by the radius plus 5; spectators are
            // excluded.
            for (class_1657 player : serverWorld.method_8390(class_1657.class,
                    this.method_5829().method_1014(radius + 5.0f), p -> !p.method_7325())) {
                double dx = player.method_23317() - this.method_23317();
                double dz = player.method_23321() - this.method_23321();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // The hit band is horizontal distance within 1 block of the radius, below the
                // height limit; no cooldown is checked, so each tick a player sits in the band is
                // a new hit attempt.
                if (Math.abs(dist - radius) < 1.0 && player.method_23318() < this.method_23318() + LASER_HEIGHT) {
                    class_1282 src = serverWorld.method_48963().method_48796(
                            class_8111.field_42360, this);
                    player.method_5643(src, dmg);
                    // Adds 0.5 upward velocity; field_6037 is set after every velocity change on a
                    // player in this class, here and in the spin and boulder hits.
                    player.method_18799(player.method_18798().method_1031(0, 0.5, 0));
                    player.field_6037 = true;
                }
            }
        }

        // The duration is 60 ticks, or 100 in stage 3; the laser was entered mid-tick, so it runs
        // from t = 1 through that value.
        int dur = stage == BossStage.STAGE_3 ? LASER_DURATION + 40 : LASER_DURATION;
        if (t >= dur) {
            setAttackState(ATTACK_IDLE);
            idleCooldown = getIdleCooldown(stage);
        }
    }

    // =========================================================================
    // Spin Attack (Stage 2 signature)
    // =========================================================================

    private void startSpinAttack() {
        // Stage 2's signature attack; it shares slamGroundY and spinDirection with the boulder
        // roll.
        lastAttackType = ATTACK_SPINNING;
        setAttackState(ATTACK_SPINNING);
        spinDamageCooldown = 0;
        // Y is locked to this height for the whole spin.
        slamGroundY = this.method_23318();

        // Heads toward the nearest player within 64 blocks on the horizontal plane; with nobody
        // that near, it picks a random heading.
        class_1657 target = this.method_37908().method_18460(this, 64.0);
        if (target != null) {
            class_243 d = target.method_19538().method_1020(this.method_19538());
            spinDirection = new class_243(d.field_1352, 0, d.field_1350).method_1029();
        } else {
            double a = this.method_59922().method_43057() * Math.PI * 2.0;
            spinDirection = new class_243(Math.cos(a), 0, Math.sin(a));
        }

        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11231,
                    this.method_23317(), this.method_23318() + 1.5, this.method_23321(),
                    10, 0.5, 0.5, 0.5, 0.1);
        }

        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_SPIN_START,
                class_3419.field_15251, 2.0f, 1.0f);
    }

    private void tickSpinning(int t, BossStage stage) {
        this.method_5942().method_6340();
        // Stage 3 moves 30% further per tick.
        float speedMult = (stage == BossStage.STAGE_3) ? 1.3f : 1.0f;
        float dmg = getSpinDamage();

        // Windup: the boss stands still for t = 0..19.
        if (t < SPIN_WINDUP) {
            this.method_18799(class_243.field_1353);
            if (this.method_37908() instanceof class_3218 serverWorld && t % 4 == 0) {
                serverWorld.method_14199(class_2398.field_11215,
                        this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                        15, 1.0, 1.0, 1.0, 0.5);
            }
        } else if (t < TOTAL_SPIN - SPIN_WINDDOWN) {
            int activeT = t - SPIN_WINDUP;

            // Re-aims at activeT 0 and 40 (t = 20 and 60); between re-aims, the heading only
            // changes on wall bounces.
            if (activeT % 40 == 0) {
                class_1657 tgt = this.method_37908().method_18460(this, 64.0);
                if (tgt != null) {
                    class_243 d = tgt.method_19538().method_1020(this.method_19538());
                    spinDirection = new class_243(d.field_1352, 0, d.field_1350).method_1029();
                }
            }

            // One tick's step of 0.8 blocks, or 1.04 in stage 3.
            class_243 move = spinDirection.method_1021(SPIN_SPEED * speedMult);
            class_243 newPos = this.method_19538().method_1019(move);

            // Bounce off church walls — check both X and Z axes
            if (churchMin != null && churchMax != null) {
                boolean bounced = false;
                // A step that would leave the 10-block inner margin flips that axis of the
                // heading; at a corner, both axes can flip in one tick.
                if (newPos.field_1352 < churchMin.method_10263() + 10 || newPos.field_1352 > churchMax.method_10263() - 10) {
                    spinDirection = new class_243(-spinDirection.field_1352, 0, spinDirection.field_1350);
                    bounced = true;
                }
                if (newPos.field_1350 < churchMin.method_10260() + 10 || newPos.field_1350 > churchMax.method_10260() - 10) {
                    spinDirection = new class_243(spinDirection.field_1352, 0, -spinDirection.field_1350);
                    bounced = true;
                }
                // After the sound and sparks, the step is recomputed from the reflected heading,
                // so this tick moves away from the wall.
                if (bounced) {
                    // Play hit sound and spawn particles at wall bounce point
                    this.method_37908().method_43128(null,
                            this.method_23317(), this.method_23318(), this.method_23321(),
                            ModSounds.DESMOND_SPIN_HIT,
                            class_3419.field_15251, 1.0f, 1.0f);
                    if (this.method_37908() instanceof class_3218 sw) {
                        sw.method_14199(class_2398.field_11205,
                                this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                                20, 0.5, 0.5, 0.5, 0.3);
                    }
                    // Recalculate position with bounced direction
                    newPos = this.method_19538().method_1019(spinDirection.method_1021(SPIN_SPEED * speedMult));
                }
            }

            // X and z take the step while y is forced back to slamGroundY.
            this.method_5814(newPos.field_1352, slamGroundY, newPos.field_1350);
            this.method_18799(class_243.field_1353);

            if (this.method_37908() instanceof class_3218 serverWorld && t % 2 == 0) {
                serverWorld.method_14199(class_2398.field_11227,
                        this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                        3, 1.0, 0.5, 1.0, 0.1);
                serverWorld.method_14199(class_2398.field_11205,
                        this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                        5, 0.8, 0.3, 0.8, 0.2);
            }

            // The cooldown only counts down during the active phase.
            if (spinDamageCooldown > 0) spinDamageCooldown--;
            // When the cooldown is clear, every player in range this tick is hit, because the
            // 20-tick cooldown set by a hit is only read again on the next tick.
            if (this.method_37908() instanceof class_3218 serverWorld && spinDamageCooldown <= 0) {
                for (class_1657 p : serverWorld.method_8390(class_1657.class,
                        this.method_5829().method_1014(SPIN_CONTACT_RANGE), pl -> !pl.method_7325())) {
                    // Full 3D distance to the boss must be under 2.5.
                    if (p.method_5739(this) < SPIN_CONTACT_RANGE) {
                        class_1282 src = serverWorld.method_48963().method_48796(
                                class_8111.field_42360, this);
                        p.method_5643(src, dmg);
                        // Knockback of 1.5 horizontally away from the boss with 0.5 upward
                        // replaces the player's velocity rather than adding to it.
                        class_243 kb = p.method_19538().method_1020(this.method_19538())
                                .method_1029().method_1021(1.5);
                        p.method_18800(kb.field_1352, 0.5, kb.field_1350);
                        p.field_6037 = true;
                        spinDamageCooldown = 20;
                    }
                }
            }
        } else {
            // Winddown: the boss stays still for t = 100..119, then goes idle with a stage
            // cooldown at t = 120.
            this.method_18799(class_243.field_1353);
            if (t >= TOTAL_SPIN) {
                setAttackState(ATTACK_IDLE);
                idleCooldown = getIdleCooldown(stage);
            }
        }
    }

    // =========================================================================
    // Ripper Hop Attack — hops near the player, drops TNT on landing
    // =========================================================================

    private void startRipperHop(BossStage stage) {
        lastAttackType = ATTACK_RIPPER_HOP;
        ripperHopIndex = 0;
        // 6-8 hops total, 10-12 in stage 3
        ripperMaxHops = stage == BossStage.STAGE_3 ? 10 + this.method_59922().method_43048(3) : 6 + this.method_59922().method_43048(3);
        // Every hop takes off and lands at this height, whatever the floor height at the landing
        // spot.
        ripperGroundY = this.method_23318();
        ripperStartX = this.method_23317();
        ripperStartZ = this.method_23321();

        // The first hop's target is picked here; later ones are picked in tickRipperHop.
        pickRipperTarget();

        setAttackState(ATTACK_RIPPER_HOP);
        this.method_18799(class_243.field_1353);
        this.method_5942().method_6340();

        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_RIPPER_HOP,
                class_3419.field_15251, 2.0f, 0.6f);
    }

    private void pickRipperTarget() {
        class_1657 target = this.method_37908().method_18460(this, 64.0);
        if (target != null) {
            // Lands on a random point 2 to 6 blocks from the nearest player within 64; with no
            // such player, it picks a point within 5 blocks of the boss on each axis.
            double angle = this.method_59922().method_43057() * Math.PI * 2.0;
            double offset = 2.0 + this.method_59922().method_43057() * 4.0;
            ripperTargetX = target.method_23317() + Math.cos(angle) * offset;
            ripperTargetZ = target.method_23321() + Math.sin(angle) * offset;
        } else {
            ripperTargetX = this.method_23317() + (this.method_59922().method_43057() - 0.5) * 10.0;
            ripperTargetZ = this.method_23321() + (this.method_59922().method_43057() - 0.5) * 10.0;
        }

        // The target is clamped to the same 10-block inner margin that clampToChurch uses.
        if (churchMin != null && churchMax != null) {
            ripperTargetX = class_3532.method_15350(ripperTargetX, churchMin.method_10263() + 10, churchMax.method_10263() - 10);
            ripperTargetZ = class_3532.method_15350(ripperTargetZ, churchMin.method_10260() + 10, churchMax.method_10260() - 10);
        }
    }

    private void tickRipperHop(int t, BossStage stage) {
        this.method_18799(class_243.field_1353);
        this.method_5942().method_6340();

        // Hop n covers t = 35n .. 35n + 34; hopLocal is the position within it.
        int hopLocal = t % TICKS_PER_HOP;
        int hopIndex = t / TICKS_PER_HOP;

        // Start new hop
        if (hopIndex > ripperHopIndex) {
            // Entered once per hop boundary, at t = 35, 70 and so on; with 6 hops the index
            // reaches 6 at t = 210 and the attack returns to idle before a seventh hop begins.
            ripperHopIndex = hopIndex;
            if (ripperHopIndex >= ripperMaxHops) {
                setAttackState(ATTACK_IDLE);
                idleCooldown = getIdleCooldown(stage);
                return;
            }

            // Each later hop starts from where the previous one landed.
            ripperStartX = this.method_23317();
            ripperStartZ = this.method_23321();
            pickRipperTarget();

            this.method_37908().method_43128(null,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    ModSounds.DESMOND_RIPPER_HOP,
                    class_3419.field_15251, 1.5f, 0.8f);
        }

        if (hopLocal < HOP_AIR_TICKS) {
            // Arc — clearly visible, goes up into the air
            float hopProg = (float) hopLocal / HOP_AIR_TICKS;
            // Sine arc: at hopLocal 12, progress 0.48 gives sin ≈ 0.998, about 5 blocks up; the
            // height falls back toward 0 as progress nears 1.
            double arcY = Math.sin(hopProg * Math.PI) * HOP_PEAK_HEIGHT;
            // Horizontal motion is linear from the start point to the target.
            double lerpX = ripperStartX + (ripperTargetX - ripperStartX) * hopProg;
            double lerpZ = ripperStartZ + (ripperTargetZ - ripperStartZ) * hopProg;
            this.method_5814(lerpX, ripperGroundY + arcY, lerpZ);

            if (this.method_37908() instanceof class_3218 serverWorld && hopLocal % 3 == 0) {
                serverWorld.method_14199(class_2398.field_11204,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        3, 0.2, 0.1, 0.2, 0.02);
            }
        } else {
            // Land
            this.method_5814(ripperTargetX, ripperGroundY, ripperTargetZ);
            // Ticks 25..34 hold the landing spot; the TNT and effects fire only on the first of
            // them.
            if (hopLocal == HOP_AIR_TICKS) {
                // Place TNT on landing
                placeTntAtPlayer(stage);

                if (this.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_17430,
                            this.method_23317(), this.method_23318(), this.method_23321(),
                            10, 0.5, 0.1, 0.5, 0.05);
                }
                this.method_37908().method_43128(null,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        ModSounds.DESMOND_RIPPER_LAND,
                        class_3419.field_15251, 1.5f, 0.5f);
            }
        }
    }

    /**
     * Place TNT entities on/near the player for verticality + bonus damage.
     */
    private void placeTntAtPlayer(BossStage stage) {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        // TNT is aimed at the nearest player at landing time, not at the hop target; none is
        // placed if no player is within 64 blocks.
        class_1657 target = this.method_37908().method_18460(this, 64.0);
        if (target == null) return;

        // One TNT, or two in stage 3, each placed 1 to 3.5 blocks from the player at a random
        // angle and at the player's height.
        int count = stage == BossStage.STAGE_3 ? 2 : 1;
        for (int i = 0; i < count; i++) {
            DesmondTntEntity tnt = new DesmondTntEntity(ModEntities.DESMOND_TNT, serverWorld);
            // Place near player, slightly randomized
            double angle = this.method_59922().method_43057() * Math.PI * 2.0;
            double offset = 1.0 + this.method_59922().method_43057() * 2.5;
            double tx = target.method_23317() + Math.cos(angle) * offset;
            double tz = target.method_23321() + Math.sin(angle) * offset;
            tnt.method_5814(tx, target.method_23318(), tz);
            // Damage and owner are set before the entity is spawned into the world.
            tnt.setDamage(getTntDamage());
            tnt.setOwner(this);
            serverWorld.method_8649(tnt);
        }
    }

    // =========================================================================
    // Boulder Roll Attack (Stage 3) — grows large, rolls bouncing off walls
    // =========================================================================

    private void startBoulderRoll() {
        // Reached only in stage 3, through pickNextAttack.
        lastAttackType = ATTACK_BOULDER_ROLL;
        setAttackState(ATTACK_BOULDER_ROLL);
        // Ground height for the grow, roll and shrink phases.
        slamGroundY = this.method_23318();
        boulderDmgCooldown = 0;

        // Pick initial roll direction toward nearest player
        class_1657 target = this.method_37908().method_18460(this, 64.0);
        if (target != null) {
            class_243 d = target.method_19538().method_1020(this.method_19538());
            spinDirection = new class_243(d.field_1352, 0, d.field_1350).method_1029();
        } else {
            double a = this.method_59922().method_43057() * Math.PI * 2.0;
            spinDirection = new class_243(Math.cos(a), 0, Math.sin(a));
        }

        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_BOULDER_START,
                class_3419.field_15251, 3.0f, 1.0f);

        if (this.method_37908() instanceof class_3218 serverWorld) {
            // Grow animation particles
            serverWorld.method_14199(class_2398.field_11221,
                    this.method_23317(), this.method_23318() + 1.5, this.method_23321(),
                    2, 0.5, 0.5, 0.5, 0.0);
        }

        // Reset boulder cooldown (600-2399 ticks)
        boulderRollCooldown = 600 + this.method_59922().method_43048(1800);
    }

    private void tickBoulderRoll(int t) {
        this.method_5942().method_6340();

        // The grow phase (t = 0..29) holds position, with a sound every 10 ticks and particles
        // every 5.
        if (t < BOULDER_GROW_TICKS) {
            // Growing — stay roughly in place, particles
            this.method_18799(class_243.field_1353);
            // Keep in place
            this.method_5814(this.method_23317(), slamGroundY, this.method_23321());

            if (this.method_37908() instanceof class_3218 serverWorld && t % 5 == 0) {
                serverWorld.method_14199(class_2398.field_11204,
                        this.method_23317(), this.method_23318() + 2.0, this.method_23321(),
                        15, 1.0, 1.0, 1.0, 0.1);
            }
            if (t % 10 == 0) {
                this.method_37908().method_43128(null,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        ModSounds.DESMOND_BOULDER_ROLL,
                        class_3419.field_15251, 2.0f, 1.0f);
            }
        } else if (t < BOULDER_GROW_TICKS + BOULDER_ROLL_TICKS) {
            // The roll runs t = 30..149; rollT restarts at 0, so re-aims fall at t = 30, 70 and
            // 110.
            int rollT = t - BOULDER_GROW_TICKS;

            // New target every 40 ticks — mostly chasing but bouncing off walls
            if (rollT % 40 == 0) {
                class_1657 tgt = this.method_37908().method_18460(this, 64.0);
                if (tgt != null) {
                    class_243 d = tgt.method_19538().method_1020(this.method_19538());
                    spinDirection = new class_243(d.field_1352, 0, d.field_1350).method_1029();
                }
            }

            // Moves 1 block per tick, with no stage scaling.
            class_243 move = spinDirection.method_1021(BOULDER_SPEED);
            class_243 newPos = this.method_19538().method_1019(move);

            // Bounce off walls — reverse on blocked axis + particles/sound
            if (churchMin != null && churchMax != null) {
                boolean bounced = false;
                // Same wall reflection as the spin, with the same 10-block margin.
                if (newPos.field_1352 < churchMin.method_10263() + 10 || newPos.field_1352 > churchMax.method_10263() - 10) {
                    spinDirection = new class_243(-spinDirection.field_1352, 0, spinDirection.field_1350);
                    bounced = true;
                }
                if (newPos.field_1350 < churchMin.method_10260() + 10 || newPos.field_1350 > churchMax.method_10260() - 10) {
                    spinDirection = new class_243(spinDirection.field_1352, 0, -spinDirection.field_1350);
                    bounced = true;
                }
                // After the hit sound and effects, the step is recomputed from the reflected
                // heading.
                if (bounced) {
                    // Wall bounce — sound and particles
                    this.method_37908().method_43128(null,
                            this.method_23317(), this.method_23318(), this.method_23321(),
                            ModSounds.DESMOND_BOULDER_HIT,
                            class_3419.field_15251, 2.0f, 1.0f);
                    if (this.method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(class_2398.field_11236,
                                this.method_23317(), this.method_23318() + 2.0, this.method_23321(),
                                3, 1.0, 1.0, 1.0, 0.0);
                        serverWorld.method_14199(class_2398.field_17430,
                                this.method_23317(), this.method_23318(), this.method_23321(),
                                20, 2.0, 0.5, 2.0, 0.1);
                    }
                    // Recalculate with bounced direction
                    newPos = this.method_19538().method_1019(spinDirection.method_1021(BOULDER_SPEED));
                }
            }

            // Y is locked to slamGroundY.
            this.method_5814(newPos.field_1352, slamGroundY, newPos.field_1350);
            this.method_18799(class_243.field_1353);

            if (this.method_37908() instanceof class_3218 serverWorld && rollT % 2 == 0) {
                serverWorld.method_14199(class_2398.field_17430,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        5, 1.5, 0.1, 1.5, 0.05);
            }

            // Same hit rules as the spin, but with 30 damage, a 4-block reach and stronger
            // knockback of 2.5 horizontally and 0.8 upward.
            if (boulderDmgCooldown > 0) boulderDmgCooldown--;
            if (this.method_37908() instanceof class_3218 serverWorld && boulderDmgCooldown <= 0) {
                for (class_1657 p : serverWorld.method_8390(class_1657.class,
                        this.method_5829().method_1014(BOULDER_CONTACT), pl -> !pl.method_7325())) {
                    if (p.method_5739(this) < BOULDER_CONTACT) {
                        class_1282 src = serverWorld.method_48963().method_48796(
                                class_8111.field_42360, this);
                        p.method_5643(src, BOULDER_DAMAGE);
                        class_243 kb = p.method_19538().method_1020(this.method_19538())
                                .method_1029().method_1021(2.5);
                        p.method_18800(kb.field_1352, 0.8, kb.field_1350);
                        p.field_6037 = true;
                        boulderDmgCooldown = 20;
                    }
                }
            }
        } else {
            // Shrink + return to ground
            this.method_18799(class_243.field_1353);
            this.method_5814(this.method_23317(), slamGroundY, this.method_23321());

            if (t >= TOTAL_BOULDER) {
                setAttackState(ATTACK_IDLE);
                // The shrink phase (t = 150..179) holds position; the attack goes idle at t = 180.
                idleCooldown = getIdleCooldown(getBossStage());
            }
        }
    }

    // =========================================================================
    // Death Ascend — floating up for 10 seconds
    // =========================================================================

    private void startDeathAscend() {
        // The timer restarts at 0; because this runs from updateBossStage before the state
        // machine, the same tick already dispatches the ascent with t = 0.
        setAttackState(ATTACK_DEATH_ASCEND);
        deathAscendGroundY = this.method_23318();
        this.method_18799(class_243.field_1353);
        this.method_5942().method_6340();
        // Guns, bullets and TNT are cleared at the start, and tickGunSpawning stops adding more
        // because the state is no longer idle.
        cleanupProjectiles();

        bossBar.method_5416(class_1259.class_1260.field_5786);
        bossBar.method_5413(class_2561.method_43470("Desmond - Final Moments"));

        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_DEATH_ASCEND,
                class_3419.field_15251, 4.0f, 1.0f);

        Grippers.LOGGER.info("[Desmond] Death ascend started — floating up for 10 seconds...");
    }

    private void tickDeathAscend(int t) {
        this.method_5942().method_6340();

        // Rises 0.15 blocks per tick from the captured start, about 30 blocks by t = 199, but
        // clampToChurch then caps y 2 below the arena top when bounds are known; from t = 200 on,
        // each tick calls finishDeathAscend.
        if (t < DEATH_ASCEND_TICKS) {
            // Rising up — slow ascent with particles
            double floatY = deathAscendGroundY + t * 0.15;
            this.method_5814(this.method_23317(), floatY, this.method_23321());
            this.method_18799(class_243.field_1353);

            if (this.method_37908() instanceof class_3218 serverWorld) {
                if (t % 3 == 0) {
                    serverWorld.method_14199(class_2398.field_11207,
                            this.method_23317(), this.method_23318() + 1.5, this.method_23321(),
                            10, 1.5, 1.5, 1.5, 0.05);
                }
                if (t % 5 == 0) {
                    serverWorld.method_14199(class_2398.field_22246,
                            this.method_23317(), this.method_23318(), this.method_23321(),
                            15, 2.0, 0.5, 2.0, 0.1);
                }
                // Extra particles in the second half
                if (t > 100 && t % 2 == 0) {
                    serverWorld.method_14199(class_2398.field_17909,
                            this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                            1, 0.3, 0.3, 0.3, 0.0);
                }
                // Random bursts near the end
                if (t > 150) {
                    serverWorld.method_14199(class_2398.field_11236,
                            this.method_23317() + (this.method_59922().method_43057() - 0.5) * 4.0,
                            this.method_23318() + this.method_59922().method_43057() * 3.0f,
                            this.method_23321() + (this.method_59922().method_43057() - 0.5) * 4.0,
                            1, 0, 0, 0, 0);
                }
            }
        } else {
            // Death complete — cleanup, item drops, and force death
            finishDeathAscend();
        }
    }

    private void finishDeathAscend() {
        // Server only; the rewards, kill count and music all happen before the forced kill at the
        // end.
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Final explosion burst
        for (int i = 0; i < 8; i++) {
            serverWorld.method_14199(class_2398.field_11221,
                    this.method_23317() + (this.method_59922().method_43057() - 0.5) * 6.0,
                    this.method_23318() + this.method_59922().method_43057() * 4.0f,
                    this.method_23321() + (this.method_59922().method_43057() - 0.5) * 6.0,
                    1, 0, 0, 0, 0);
        }
        serverWorld.method_14199(class_2398.field_17909,
                this.method_23317(), this.method_23318() + 2.0, this.method_23321(),
                5, 2.0, 2.0, 2.0, 0.0);
        serverWorld.method_14199(class_2398.field_11207,
                this.method_23317(), this.method_23318() + 2.0, this.method_23321(),
                100, 5.0, 5.0, 5.0, 0.3);
        serverWorld.method_14199(class_2398.field_22246,
                this.method_23317(), this.method_23318(), this.method_23321(),
                60, 4.0, 3.0, 4.0, 0.2);

        // Broadcast message + reward players within 128 blocks
        serverWorld.method_8503().method_3760().method_43514(
                class_2561.method_43470("Desmond has killed himself"), false);
        // Each non-spectator server player within 128 blocks of the boss box gets
        // method_7316(200).
        for (class_1657 p : serverWorld.method_8390(class_1657.class,
                this.method_5829().method_1014(128.0), pl -> !pl.method_7325())) {
            if (p instanceof class_3222 sp) sp.method_7316(200);
        }

        // Drop 3 gnome eggs when Desmond dies
        for (int i = 0; i < 3; i++) {
            // Each of the three eggs spawns within 1.5 blocks on x and z and 1 block above the
            // boss, tossed up to 0.15 sideways and 0.4 to 0.6 upward.
            class_1542 eggDrop = new class_1542(serverWorld,
                    this.method_23317() + (this.method_59922().method_43057() - 0.5) * 3.0,
                    this.method_23318() + 1.0,
                    this.method_23321() + (this.method_59922().method_43057() - 0.5) * 3.0,
                    new class_1799(ModGnomeItems.GNOME_EGG, 1));
            eggDrop.method_18800(
                    (this.method_59922().method_43057() - 0.5) * 0.3,
                    0.4 + this.method_59922().method_43057() * 0.2,
                    (this.method_59922().method_43057() - 0.5) * 0.3);
            serverWorld.method_8649(eggDrop);
        }

        // Desmond's Heart drop
        class_1542 heartDrop = new class_1542(serverWorld,
                this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                new class_1799(ModItems.DESMONDS_HEART, 1));
        // The heart pops straight up at 0.5 to 0.7.
        heartDrop.method_18800(0.0, 0.5 + this.method_59922().method_43057() * 0.2, 0.0);
        serverWorld.method_8649(heartDrop);

        // Increment respawn counter — next Desmond spawns at 12^N health
        ChurchState churchState = ChurchState.get(serverWorld);
        // The kill count is stored in the dimension's ChurchState; the log reports 12 to the power
        // of the new count, which is 12 after the first kill and 144 after the second.
        churchState.incrementDesmondKills();
        Grippers.LOGGER.info("[Desmond] BOOM — Desmond has killed himself! (Kill #{} — next spawn: {}× HP)",
                churchState.getDesmondKillCount(),
                (int) Math.pow(12, churchState.getDesmondKillCount()));

        // Send death music payload to all players on the server
        for (class_3222 sp : serverWorld.method_8503().method_3760().method_14571()) {
            // Sent to every player on the server, not only those near the boss.
            ServerPlayNetworking.send(sp, new MusicPayloads.DesmondDeathMusicPayload());
        }

        // Force-kill Desmond — the super call skips the death-ascend immunity in method_5643
        super.method_5643(method_48923().method_51847(), Float.MAX_VALUE);
    }

    // =========================================================================
    // Gun Spawning
    // =========================================================================

    private void tickGunSpawning() {
        BossStage stage = getBossStage();
        // Runs only while idle and outside stage 2, so guns never spawn mid-attack or during the
        // ascent.
        if (getAttackState() != ATTACK_IDLE) return;
        if (stage == BossStage.STAGE_2) return;
        if (getAttackState() == ATTACK_DEATH_ASCEND) return;

        gunSpawnCooldown--;
        if (gunSpawnCooldown <= 0) {
            // Stage 3 tries 2 to 4 guns per cycle and other stages try one; the cooldown is
            // redrawn even if every attempt hits the cap.
            int count = (stage == BossStage.STAGE_3) ? 2 + this.method_59922().method_43048(3) : 1;
            for (int i = 0; i < count; i++) {
                spawnGun(stage);
            }
            resetGunCooldown();
        }
    }

    private void spawnGun(BossStage stage) {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Guns near the boss box, inflated by 32, are counted again on each call, so a multi-gun
        // cycle stops adding guns once the cap is reached.
        int maxGuns = stage == BossStage.STAGE_3 ? MAX_GUNS_S3 : MAX_GUNS_S1;
        long active = serverWorld.method_8390(DesmondGunEntity.class,
                this.method_5829().method_1014(32.0), g -> true).size();
        if (active >= maxGuns) return;

        DesmondGunEntity gun = new DesmondGunEntity(ModEntities.DESMOND_GUN, serverWorld);
        // Spawns on a 3-block circle at a random angle, 2.5 blocks above the boss's feet.
        double a = this.method_59922().method_43057() * Math.PI * 2.0;
        double gx = this.method_23317() + Math.cos(a) * 3.0;
        double gy = this.method_23318() + 2.5;
        double gz = this.method_23321() + Math.sin(a) * 3.0;
        gun.method_5814(gx, gy, gz);
        gun.setOwner(this);
        serverWorld.method_8649(gun);
    }

    private void resetGunCooldown() {
        // Uses the stage at the time of the reset, so a stage change only takes effect after the
        // current cooldown runs out.
        BossStage stage = getBossStage();
        int min = stage == BossStage.STAGE_3 ? GUN_CD_MIN_S3 : GUN_CD_MIN_S1;
        int max = stage == BossStage.STAGE_3 ? GUN_CD_MAX_S3 : GUN_CD_MAX_S1;
        // nextInt(max - min) gives min..max - 1; with no world yet, the cooldown is just min.
        gunSpawnCooldown = min + (this.method_37908() != null ? this.method_37908().method_8409().method_43048(max - min) : 0);
    }

    // =========================================================================
    // Sounds
    // =========================================================================

    protected class_3414 method_5994() {
        return ModSounds.DESMOND_AMBIENT;
    }

    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.DESMOND_HURT;
    }

    protected class_3414 method_6002() {
        return ModSounds.DESMOND_DEATH;
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // Runs on any death, including the forced one at the end of the ascent.
        super.method_6078(damageSource);
        cleanupProjectiles();
        Grippers.LOGGER.info("[Desmond] Defeated! Cleanup complete.");
    }

    // =========================================================================
    // Boss Bar, Collision, Other
    // =========================================================================

    @Override
    public void method_5837(class_3222 p) {
        super.method_5837(p);
        // Players join the boss bar when tracking of this entity starts and leave it in the
        // matching method below.
        bossBar.method_14088(p);
    }

    @Override
    public void method_5742(class_3222 p) {
        super.method_5742(p);
        bossBar.method_14089(p);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Sources of type field_42347 are refused before any other check.
        if (source.method_49708(class_8111.field_42347)) return false;
        // Immune to damage from TACZ / Timeless gun entities
        class_1297 sourceEntity = source.method_5526();
        if (sourceEntity != null) {
            // Any source entity whose lowercased class name contains either substring is ignored
            // entirely.
            String cls = sourceEntity.getClass().getName().toLowerCase();
            if (cls.contains("tacz") || cls.contains("timeless")) return false;
        }

        // Projectiles are deflected: reversed at 1.5x speed, with particles and a ping sound
        if (sourceEntity instanceof class_1676 projectile) {
            // Projectile hits are refused in every state, before the ascent and spin checks:
            // velocity is reversed and scaled by 1.5 when its squared length is above 0.001, so a
            // projectile moving at 2 blocks per tick goes back at 3.
            class_243 vel = projectile.method_18798();
            if (vel.method_1027() > 1.0E-3) {
                projectile.method_18799(vel.method_22882().method_1021(1.5));
            }
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11205, projectile.method_23317(),
                        projectile.method_23318(), projectile.method_23321(),
                        6, 0.3, 0.3, 0.3, 0.2);
            }
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15150, class_3419.field_15251, 1.5f, 1.2f);
            return false;
        }

        // Immune while in death ascend state
        if (getAttackState() == ATTACK_DEATH_ASCEND) return false;

        // During spin attack — ignore hits and knock player attackers back
        if (getAttackState() == ATTACK_SPINNING) {
            // Only player attackers are knocked back (1.5 away, 0.4 up), but all damage during the
            // spin is refused either way.
            if (source.method_5529() instanceof class_1657 attacker) {
                class_243 kb = attacker.method_19538().method_1020(this.method_19538())
                        .method_1029().method_1021(1.5);
                attacker.method_18800(kb.field_1352, 0.4, kb.field_1350);
                attacker.field_6037 = true;
                this.method_37908().method_43128(null,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_15150,
                        class_3419.field_15251, 1.5f, 0.8f);
            }
            return false;
        }

        // All other damage goes to normal handling; finishDeathAscend calls the superclass
        // directly to skip these filters.
        return super.method_5643(source, amount);
    }

    public boolean method_17326() {
        return true;
    }

    public boolean method_5810() {
        return false;
    }

    protected boolean method_5860(class_1297 e) {
        return false;
    }

    public boolean method_5659(class_1927 ex) {
        return true;
    }

    // =========================================================================
    // NBT
    // =========================================================================

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Saves cooldowns, the tracked stage, state and timer, the ground heights and the hop
        // counters; the spin heading, hop endpoints and hit cooldowns are not written.
        nbt.method_10569("GunCooldown", gunSpawnCooldown);
        nbt.method_10569("IdleCooldown", idleCooldown);
        nbt.method_10569("BossStageNum", getBossStageNumber());
        nbt.method_10569("AttackState", getAttackState());
        nbt.method_10569("AttackTimer", getAttackTimer());
        nbt.method_10549("SlamGroundY", slamGroundY);
        nbt.method_10569("BoulderCD", boulderRollCooldown);
        nbt.method_10549("DeathAscY", deathAscendGroundY);
        nbt.method_10569("LastAtk", lastAttackType);
        nbt.method_10569("RipperIdx", ripperHopIndex);
        nbt.method_10569("RipperMax", ripperMaxHops);
        nbt.method_10549("RipperGndY", ripperGroundY);

        // Each corner is written only when set; the reader restores both when ChMinX is present.
        if (churchMin != null) {
            nbt.method_10569("ChMinX", churchMin.method_10263());
            nbt.method_10569("ChMinY", churchMin.method_10264());
            nbt.method_10569("ChMinZ", churchMin.method_10260());
        }
        if (churchMax != null) {
            nbt.method_10569("ChMaxX", churchMax.method_10263());
            nbt.method_10569("ChMaxY", churchMax.method_10264());
            nbt.method_10569("ChMaxZ", churchMax.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Missing integer and double keys read as 0, so a compound without them gives zero
        // cooldowns and heights.
        gunSpawnCooldown = nbt.method_10550("GunCooldown");
        idleCooldown = nbt.method_10550("IdleCooldown");
        slamGroundY = nbt.method_10574("SlamGroundY");
        boulderRollCooldown = nbt.method_10550("BoulderCD");
        deathAscendGroundY = nbt.method_10574("DeathAscY");
        lastAttackType = nbt.method_10550("LastAtk");
        ripperHopIndex = nbt.method_10550("RipperIdx");
        ripperMaxHops = nbt.method_10550("RipperMax");
        ripperGroundY = nbt.method_10574("RipperGndY");

        // Tracked values are only overwritten when their keys exist; otherwise the defaults from
        // method_5693 remain.
        if (nbt.method_10545("BossStageNum"))
            setBossStageNum(nbt.method_10550("BossStageNum"));
        // The state is written directly rather than through setAttackState, so the saved timer
        // restored next is not reset to 0.
        if (nbt.method_10545("AttackState"))
            this.field_6011.method_12778(ATTACK_STATE, nbt.method_10550("AttackState"));
        if (nbt.method_10545("AttackTimer"))
            this.field_6011.method_12778(ATTACK_TIMER, nbt.method_10550("AttackTimer"));

        if (nbt.method_10545("ChMinX")) {
            this.churchMin = new class_2338(
                    nbt.method_10550("ChMinX"), nbt.method_10550("ChMinY"), nbt.method_10550("ChMinZ"));
            this.churchMax = new class_2338(
                    nbt.method_10550("ChMaxX"), nbt.method_10550("ChMaxY"), nbt.method_10550("ChMaxZ"));
        }
    }
}
