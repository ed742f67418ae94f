/*
 * A three-stage boss mob whose stage, current attack, attack countdown and armour pool live in
 * synced data, so the GeckoLib animation predicate can read them. method_6007 turns the boss
 * toward a chosen player each tick and walks it there, but only while no attack or stage change is
 * running. method_5773 runs the attack state machine: cooldowns count down, an active attack runs
 * its handler until its timer ends, a pause set by stage follows, and then chooseAttack starts the
 * next move. method_5643 sends hits through the stage 2 armour pool first and starts a stage
 * change when health crosses a threshold. Each stage change freezes the boss for 60 ticks and
 * resets that stage's state.
 */
package org.telralia.grippers.entity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1687;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Big Black Toe — a 900 HP boss with three stages.
 *
 * Phase 2: Holy Armor — 200 armour HP (non-regen) absorbs damage first.
 * Summons Toe Walkers every 15 s.
 * Phase 3 alternates the worm attack and wither skull waves.
 * Shots from TaCZ / Timeless guns are ignored.
 *
 * Pause after each move: Stage 1 = 3s, Stage 2 = 4s, Stage 3 = 3s.
 */
public class BigBlackToeEntity extends class_1588 implements GeoEntity {

    // ── Synced data ─────────────────────────────────────────────────────────
    private static final class_2940<Integer> STAGE =
            class_2945.method_12791(BigBlackToeEntity.class, class_2943.field_13327);
    /**
     * Synced copy of currentAttackTimer. setAttack, clearAttack and each tick of a running attack
     * write it.
     */
    private static final class_2940<Integer> ATTACK_TYPE =
            class_2945.method_12791(BigBlackToeEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> ATTACK_TICK =
            class_2945.method_12791(BigBlackToeEntity.class, class_2943.field_13327);
    /**
     * Synced armour pool. It is positive only in stage 2, and setArmorHp never stores a negative
     * value.
     */
    private static final class_2940<Float> ARMOR_HP =
            class_2945.method_12791(BigBlackToeEntity.class, class_2943.field_13320);

    /**
     * Codes stored in ATTACK_TYPE. tickActiveAttack and animPredicate dispatch on them, and 0
     * means no attack is running.
     */
    public static final int ATTACK_NONE        = 0;
    public static final int ATTACK_GROUND_SLAM = 1;
    public static final int ATTACK_HEADBUTT    = 2;
    public static final int ATTACK_FISTER      = 3;
    public static final int ATTACK_WORM        = 4;
    public static final int ATTACK_WITHER_HEADS = 5; // stage 3: wither skulls

    // ── Attack durations (ticks) ────────────────────────────────────────────
    private static final int GROUND_SLAM_DURATION = 105;
    /**
     * Impact ticks are compared with the remaining countdown, not the elapsed time. With a
     * duration of 105 and an impact at 60, the slam lands 45 ticks after it starts.
     */
    private static final int GROUND_SLAM_IMPACT_TICK = 60;
    private static final int HEADBUTT_DURATION = 40;
    /**
     * The headbutt connects when 33 of its 40 ticks remain, 7 ticks in.
     */
    private static final int HEADBUTT_HIT_TICK = 33;
    private static final int FISTER_DURATION = 40;
    /**
     * The fister lands when 21 of its 40 ticks remain, 19 ticks in.
     */
    private static final int FISTER_IMPACT_TICK = 21;
    private static final int WORM_DURATION = 100;
    /**
     * A pulse fires at each elapsed multiple of 15 between 1 and 100, at 15, 30, 45, 60, 75 and
     * 90. That gives six pulses per worm attack.
     */
    private static final int WORM_CYCLE_TICKS = 15;
    /**
     * Half-width of the square box searched by each worm pulse. The box spans 40 blocks across.
     */
    private static final float WORM_RADIUS = 20.0f;
    /**
     * Replaces the player's vertical velocity on each pulse. Horizontal velocity is kept.
     */
    private static final float WORM_LAUNCH_VEL = 1.25f;
    /**
     * Elapsed runs from 1 to 160, so waves fire at 20, 40, …, 160. That gives eight waves of
     * SKULLS_PER_WAVE skulls, 64 skulls per attack.
     */
    private static final int WITHER_HEADS_DURATION = 160;  // stage 3
    private static final int WITHER_HEADS_WAVE_EVERY = 20;
    private static final int SKULLS_PER_WAVE = 8;

    // ── Pauses ──────────────────────────────────────────────────────────────
    private static final int PAUSE_STAGE_1 = 60;   // 3 s
    /**
     * A pause starts when an attack ends, and cooldowns keep running during it. In stage 2 the
     * fister sets a cooldown of 160, then runs 40 ticks and pauses 80. chooseAttack then waits
     * about 40 more ticks for the cooldown, so the fister repeats roughly every 160 ticks.
     */
    private static final int PAUSE_STAGE_2 = 80;   // 4 s
    private static final int PAUSE_STAGE_3 = 60;   // 3 s

    // ── Stage thresholds & death ─────────────────────────────────────────────
    private static final float STAGE_2_THRESHOLD = 600.0f;
    /**
     * checkStageTransition compares health with these values only after a hit is accepted. The two
     * values split the 900 given in createBBTAttributes into thirds.
     */
    private static final float STAGE_3_THRESHOLD = 300.0f;
    /**
     * Armour given once when stage 2 starts. No code here refills it.
     */
    private static final float STAGE_2_ARMOR_MAX = 200.0f;
    /**
     * Counted in ticks: 300 ticks is 15 s at 20 ticks per second. Each summon tries SUMMON_COUNT
     * spawns, and a spawn with no ground found is skipped.
     */
    private static final int SUMMON_INTERVAL = 300;
    private static final int SUMMON_COUNT = 2;

    // ── Animations ──────────────────────────────────────────────────────────
    private static final int DEATH_ANIM_LENGTH = 100;

    /**
     * In GeckoLib, thenLoop repeats the animation, thenPlay runs it once, and thenPlayAndHold
     * keeps the last frame. animPredicate picks from these.
     */
    private static final RawAnimation ANIM_IDLE          = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation ANIM_WALK          = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ANIM_STAGE2_MOVE   = RawAnimation.begin().thenLoop("stage2");
    private static final RawAnimation ANIM_STAGE3_MOVE   = RawAnimation.begin().thenLoop("stage3");
    private static final RawAnimation ANIM_GROUND_SLAM   = RawAnimation.begin().thenPlay("stage1");
    private static final RawAnimation ANIM_HEADBUTT      = RawAnimation.begin().thenPlay("headbutt");
    private static final RawAnimation ANIM_FISTER        = RawAnimation.begin().thenPlay("fister");
    private static final RawAnimation ANIM_WORM          = RawAnimation.begin().thenLoop("worm");
    private static final RawAnimation ANIM_DEATH         = RawAnimation.begin().thenPlayAndHold("death");

    /**
     * Per-entity animation state that GeckoLib reads through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Players are added to and removed from this bar in method_5837 and method_5742. method_5773,
     * armorBreakEffect and startTransition change its progress, colour and title.
     */
    private final class_3213 bossBar = new class_3213(
            class_2561.method_43470("The Big Black Toe"),
            class_1259.class_1260.field_5784, class_1259.class_1261.field_5795);

    // ── Server-side cooldowns & state ───────────────────────────────────────
    private int headbuttCD = 0;
    /**
     * Each cooldown counts down once per tick in method_5773, outside stage changes, and an attack
     * can start only when its cooldown is 0 or below. The cooldown is set when the attack starts,
     * so it also runs during the attack and the pause after it.
     */
    private int groundSlamCD = 0;
    private int fisterCD = 0;
    private int wormCD = 0;
    private int witherHeadsCD = 0;     // stage 3 bullet hell
    /**
     * Remaining ticks of the active attack. While it is positive, method_6007 does not move the
     * boss and method_5773 does not call chooseAttack.
     */
    private int currentAttackTimer = 0;
    /**
     * Makes each attack's one-off hit fire only once. setAttack resets it.
     */
    private boolean impactDone = false;
    /**
     * Ticks to wait after an attack ends, or after a stage change, before chooseAttack runs again.
     */
    private int attackPause = 0;
    /**
     * Counts waves within one wither attack and picks the pattern. startWitherHeads and
     * startTransition reset it to 0.
     */
    private int bulletHellWave = 0;    // current wave patrón index
    /**
     * Stage 3 preference flag for chooseAttack. startTransition resets it to worm.
     */
    private boolean nextStage3IsWorm = true; // alternar between worm and skulls

    /**
     * While set, all damage is refused, movement stops, and method_5773 returns before summons,
     * cooldowns and attacks.
     */
    private boolean transitioning = false;
    private int transitionTimer = 0;

    // ── Movimiento ───────────────────────────────────────────────────────────
    private class_1657 currentTarget = null;
    /**
     * Ticks until the next forced target search. Every search sets it to 40.
     */
    private int retargetCD = 0;
    /** Máximo cambio de yaw por tick al girar hacia el target. */
    private static final float MAX_TURN_SPEED = 4.0f; // grados/tick — ~80°/s
    /**
     * Counts down only in stage 2. It is set to a full interval when stage 2 starts, so the first
     * summon comes 300 ticks after the stage change ends.
     */
    private int summonTimer = SUMMON_INTERVAL;

    // Anti-atasco
    private class_243 lastPos = class_243.field_1353;
    /**
     * Grows by 20 for each stuck check that finds too little movement, and drops to 0 once the
     * boss moves.
     */
    private int stuckTicks = 0;

    // Patrones de bullet hell — índice cicla en bulletHellWave % 5
    private static final int PATTERN_SPIRAL  = 0; // espiral 8 streams inclinadas al target
    private static final int PATTERN_CROSS   = 1; // cruz 8 streams
    private static final int PATTERN_AIMED   = 2; // 8 streams convergiendo al target
    private static final int PATTERN_SCATTER = 3; // 8 streams aleatorias con Y variable
    private static final int PATTERN_CONVERGE = 4; // ring en Y+3 + 8 streams al target
    /**
     * Modulus for bulletHellWave. The eight waves of one attack use patterns 0, 1, 2, 3, 4, 0, 1,
     * 2.
     */
    private static final int NUM_PATTERNS    = 5;

    // ────────────────────────────────────────────────────────────────────────

    public BigBlackToeEntity(class_1299<? extends BigBlackToeEntity> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 10_000;
    }

    public static class_5132.class_5133 createBBTAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 900.0)
                .method_26868(class_5134.field_23719, 0.26)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23724, 12.0)
                .method_26868(class_5134.field_47761, 2.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // A new boss starts in stage 1, with no attack and no armour.
        builder.method_56912(STAGE,       BossStage.STAGE_1.getNumber());
        builder.method_56912(ATTACK_TYPE, ATTACK_NONE);
        builder.method_56912(ATTACK_TICK, 0);
        builder.method_56912(ARMOR_HP,    0.0f);
    }

    @Override
    protected void method_5959() {
        // Sin goals — el movimiento se gestiona manualmente en method_6007()
    }

    /**
     * The stage is stored as its number and turned back into a BossStage by BossStage.fromNumber.
     */
    public BossStage getBossStage()          { return BossStage.fromNumber(this.field_6011.method_12789(STAGE)); }
    public void setBossStage(BossStage s)    { this.field_6011.method_12778(STAGE, s.getNumber()); }
    public int getAttackType()               { return this.field_6011.method_12789(ATTACK_TYPE); }
    public int getAttackTick()               { return this.field_6011.method_12789(ATTACK_TICK); }
    public float getArmorHp()                { return this.field_6011.method_12789(ARMOR_HP); }
    /**
     * The clamp makes an overkill hit leave the armour at 0, never negative, so the `> 0` checks
     * elsewhere stay correct.
     */
    public void setArmorHp(float hp)         { this.field_6011.method_12778(ARMOR_HP, Math.max(0.0f, hp)); }

    /**
     * Writes the duration to both the server counter and the synced copy. It clears impactDone so
     * the new attack's one-off hit can fire.
     */
    private void setAttack(int type, int duration) {
        this.field_6011.method_12778(ATTACK_TYPE, type);
        this.currentAttackTimer = duration;
        this.field_6011.method_12778(ATTACK_TICK, duration);
        this.impactDone = false;
    }

    /**
     * Leaves attackPause and impactDone alone. Callers set the pause themselves.
     */
    private void clearAttack() {
        this.field_6011.method_12778(ATTACK_TYPE, ATTACK_NONE);
        this.currentAttackTimer = 0;
        this.field_6011.method_12778(ATTACK_TICK, 0);
    }

    @Override public boolean method_5753()          { return true; }
    @Override public int method_6130(int air)       { return air; }
    @Override public boolean method_5675()          { return false; }

    /**
     * Adds the player to bossBar each time this base hook runs for them.
     */
    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        bossBar.method_14088(player);
    }

    /**
     * Removes the player from bossBar, which mirrors method_5837.
     */
    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    // ══ Core tick ═══════════════════════════════════════════════════════════

    @Override
    public void method_6007() {
        super.method_6007();

        // Same guard as method_5773. The rest runs only while field_9236 and method_29504 are both
        // false.
        if (this.method_37908().field_9236 || this.method_29504()) return;

        // En agua o lava: flotar hacia arriba y anular el daño por caída
        if (this.method_5799() || this.method_5771()) {
            class_243 vel = method_18798();
            // The max keeps vertical velocity at 0.08 or more, so the boss rises instead of
            // sinking.
            method_18800(vel.field_1352, Math.max(vel.field_1351, 0.08), vel.field_1350);
            method_24830(true);
            this.field_6017 = 0.0f;
        }

        // ── Retargeting ───────────────────────────────────────────────────
        retargetCD--;
        // A new target is searched every 40 ticks, or sooner if the current one is null, no longer
        // method_5805, method_7325, or more than 64 blocks away (squared distance against 4096).
        // If findBestTarget returns null, the method stops below before turning or moving.
        if (retargetCD <= 0 || currentTarget == null
                || !currentTarget.method_5805() || currentTarget.method_7325()
                || method_5858(currentTarget) > 64.0 * 64.0) {
            currentTarget = findBestTarget();
            retargetCD = 40;
        }
        if (currentTarget == null) return;

        // ── Yaw gradual — rota máx MAX_TURN_SPEED grados/tick hacia el target
        double tdx = currentTarget.method_23317() - this.method_23317();
        double tdz = currentTarget.method_23321() - this.method_23321();
        // atan2(dz, dx) measures from +X, and the −90 shifts it. A target due +Z gives 0 and one
        // due +X gives −90.
        float desiredYaw = (float)(class_3532.method_15349(tdz, tdx) * (180.0 / Math.PI)) - 90.0f;
        float diff = class_3532.method_15393(desiredYaw - this.method_36454());
        // Turning is limited to ±MAX_TURN_SPEED per tick, so a 90° change takes about 23 ticks.
        this.method_36456(this.method_36454() + class_3532.method_15363(diff, -MAX_TURN_SPEED, MAX_TURN_SPEED));
        this.field_6283 = this.method_36454();
        this.field_6241 = this.method_36454();

        // ── No mover durante ataques ──────────────────────────────────────
        if (currentAttackTimer > 0) return;
        if (transitioning) return;

        double dist = method_5739(currentTarget);
        // Within 4 blocks the boss stops and leaves the close range to the attacks.
        if (dist < 4.0) return;

        // ── Velocidad según fase ──────────────────────────────────────────
        float speed = switch (getBossStage()) {
            case STAGE_1 -> 0.20f;
            case STAGE_2 -> 0.27f;
            case STAGE_3 -> 0.32f;
            default      -> 0.20f;
        };
        // Sprint extra a distancia lejana
        if (dist > 20.0) speed *= 1.3f;

        // ── Anti-atasco (cada 20 ticks) ───────────────────────────────────
        if (this.field_6012 % 20 == 0) {
            double movedDist = this.method_19538().method_1025(lastPos);
            if (movedDist < 0.5 && dist > 6.0) {
                stuckTicks += 20;
                if (stuckTicks >= 60 && this.method_24828()) {
                    this.method_18800(this.method_18798().field_1352, 0.6, this.method_18798().field_1350);
                }
                if (stuckTicks >= 120 && dist > 10.0) {
                    tryTeleportNearTarget();
                    stuckTicks = 0;
                }
            } else {
                stuckTicks = 0;
            }
            // lastPos is refreshed at every check, so each check measures only the last 20 ticks.
            lastPos = this.method_19538();
        }

        // ── Salto: si choca horizontalmente estando en suelo ──────────────
        if (this.field_5976 && this.method_24828()) {
            this.method_18800(this.method_18798().field_1352, 0.5, this.method_18798().field_1350);
        }

        // ── Moverse directamente hacia el target ──────────────────────────
        moveToward(currentTarget.method_19538(), speed);
    }

    /**
     * Tries one random point 8 blocks from the target. It scans 11 heights from +5 down to −5 and
     * takes the first block whose block below passes method_26212 and whose own block and the one
     * above pass method_26215. If no height qualifies, nothing happens, but the caller still
     * resets stuckTicks.
     */
    private void tryTeleportNearTarget() {
        if (currentTarget == null) return;
        // Random angle in [0, 2π), giving a point anywhere on the 8-block circle.
        double angle = field_5974.method_43058() * Math.PI * 2;
        double teleX = currentTarget.method_23317() + Math.cos(angle) * 8.0;
        double teleZ = currentTarget.method_23321() + Math.sin(angle) * 8.0;
        class_2338 telePos = class_2338.method_49637(teleX, currentTarget.method_23318(), teleZ);
        for (int y = 5; y >= -5; y--) {
            class_2338 check = telePos.method_10086(y);
            if (method_37908().method_8320(check.method_10074()).method_26212(method_37908(), check.method_10074())
                && method_37908().method_8320(check).method_26215()
                && method_37908().method_8320(check.method_10084()).method_26215()) {
                this.method_5859(check.method_10263() + 0.5, check.method_10264(), check.method_10260() + 0.5);
                if (method_37908() instanceof class_3218 sw)
                    sw.method_14199(class_2398.field_22246, method_23317(), method_23318() + 1, method_23321(), 20, 1.0, 1.0, 1.0, 0.1);
                method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14879,
                        class_3419.field_15251, 1.5f, 0.5f);
                return;
            }
        }
    }

    /**
     * Searches a box of 128 × 64 × 128 around the boss. Players for whom method_7337 holds are
     * left out unless no one else is found. An empty result returns null, which halts movement and
     * attack choice.
     */
    private class_1657 findBestTarget() {
        class_238 sr = new class_238(
                method_19538().method_1031(-64, -32, -64),
                method_19538().method_1031(64, 32, 64));
        var players = method_37908().method_8390(
                class_1657.class, sr,
                p -> p.method_5805() && !p.method_7325() && !p.method_7337());
        if (players.isEmpty()) {
            players = method_37908().method_8390(
                    class_1657.class, sr,
                    p -> p.method_5805() && !p.method_7325());
        }
        if (players.isEmpty()) return null;

        // Stage 3 va a por el de menos HP; otros prefieren el más cercano
        if (getBossStage() == BossStage.STAGE_3) {
            // In stage 3 the sort picks the lowest method_6032, the value checkStageTransition
            // treats as health. Other stages pick the smallest squared distance.
            players.sort(Comparator.comparingDouble(class_1309::method_6032));
            return players.get(0);
        }
        players.sort(Comparator.comparingDouble(this::method_5858));
        return players.get(0);
    }

    /** Mueve el boss en horizontal hacia pos a speed bloques/tick. */
    private void moveToward(class_243 pos, float speed) {
        class_243 dir = pos.method_1020(method_19538());
        double d = dir.method_37267();
        // Below 0.5 the boss does not move, which also avoids dividing by a near-zero d.
        if (d < 0.5) return;
        // The x and z offsets are divided by d and scaled by speed. Vertical velocity is left
        // alone so jumps and gravity still apply.
        method_18800(dir.field_1352 / d * speed, method_18798().field_1351, dir.field_1350 / d * speed);
    }

    // ── Daño & fases ─────────────────────────────────────────────────────────

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // All hits are refused during the 60-tick stage change, so health cannot skip past the
        // next threshold meanwhile.
        if (transitioning) return false;

        // Bloquear fuego de armas TaCZ / Timeless and Classics.
        if (source.method_5526() != null) {
            // Matches the lower-cased class name of the source's method_5526 entity. Any class
            // whose name contains either word, in any case, is refused.
            String cls = source.method_5526().getClass().getName().toLowerCase();
            if (cls.contains("tacz") || cls.contains("timeless")) {
                return false;
            }
        }

        // Fase 2: Holy Armor — el armor cae primero, luego HP real
        if (getBossStage() == BossStage.STAGE_2 && getArmorHp() > 0) {
            float armor = getArmorHp();
            // Example: with 50 armour, an 80 hit breaks it and passes 30 to health. A 30 hit
            // leaves 20 armour and returns true without touching health or checking the stage. A
            // hit equal to the armour breaks it and damages nothing else.
            if (amount >= armor) {
                // Romper armor, el excedente pasa a HP
                setArmorHp(0.0f);
                float remaining = amount - armor;
                armorBreakEffect();
                if (remaining > 0) {
                    boolean res = super.method_5643(source, remaining);
                    if (res && !method_37908().field_9236 && method_5805()) {
                        // Stage checks happen only after a hit is accepted and method_5805 still
                        // holds.
                        checkStageTransition();
                    }
                    return res;
                }
                return true;
            }
            setArmorHp(armor - amount);
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_21076, class_3419.field_15251, 1.5f, 0.3f);
            if (method_37908() instanceof class_3218 sw)
                sw.method_14199(class_2398.field_22246, method_23317(), method_23318() + 1.5, method_23321(), 8, 0.5, 0.5, 0.5, 0.05);
            return true;
        }

        // Normal path for stages 1 and 3, and for stage 2 once the armour is gone.
        boolean result = super.method_5643(source, amount);
        if (result && !method_37908().field_9236 && method_5805()) {
            checkStageTransition();
        }
        return result;
    }

    /**
     * Moves at most one stage per call. A hit taking health from 610 to 250 only starts stage 2.
     * The armour then absorbs hits, and stage 3 starts on the first accepted hit after it breaks,
     * since 250 is already at or below 300.
     */
    private void checkStageTransition() {
        float hp = method_6032();
        BossStage stage = getBossStage();
        if (stage == BossStage.STAGE_1 && hp <= STAGE_2_THRESHOLD) {
            startTransition(BossStage.STAGE_2);
        } else if (stage == BossStage.STAGE_2 && hp <= STAGE_3_THRESHOLD) {
            startTransition(BossStage.STAGE_3);
        }
    }

    /**
     * Effects only: sounds, particles, and the bar's colour and "Phase 2" title. The caller has
     * already zeroed the armour. method_5773 then updates only the bar's progress, so this title
     * stays.
     */
    private void armorBreakEffect() {
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15236, class_3419.field_15251, 3.0f, 0.5f);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14833, class_3419.field_15251, 2.5f, 0.3f);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0f, 0.7f);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1.5, method_23321(), 3, 1.0, 1.0, 1.0, 0.0);
            // Gran ráfaga de partículas al romperse el armor
            sw.method_14199(class_2398.field_22246, method_23317(), method_23318() + 1.0, method_23321(), 60, 3.0, 2.0, 3.0, 0.15);
            sw.method_14199(class_2398.field_17909, method_23317(), method_23318() + 1.5, method_23321(), 1, 0, 0, 0, 0);
        }
        bossBar.method_5416(class_1259.class_1260.field_5782);
        bossBar.method_5413(class_2561.method_43470("The Big Black Toe — Phase 2"));
    }

    /**
     * Sets the new stage before clearing the attack, so a running attack stops at once and its
     * end-of-attack pause is skipped. method_5773 does not count down attackPause during the 60
     * stage-change ticks. A stage's first attack therefore comes about 60 + 40 = 100 ticks after
     * the change.
     */
    private void startTransition(BossStage next) {
        transitioning = true;
        transitionTimer = 60;
        setBossStage(next);
        clearAttack();
        // Any wither wave count from before the change is dropped.
        bulletHellWave = 0;
        attackPause = 0;

        // Inicializar fases al entrar
        switch (next) {
            case STAGE_2 -> {
                fisterCD = 0;
                attackPause = 40;   // 2 s antes de usar el fister por primera vez
                setArmorHp(STAGE_2_ARMOR_MAX);
                // Toe Walkers cada 15 s desde el inicio de la fase 2 (primera a los 15 s)
                summonTimer = SUMMON_INTERVAL;
            }
            case STAGE_3 -> {
                wormCD = 0;
                witherHeadsCD = 0;
                nextStage3IsWorm = true;
                attackPause = 40;
                // No armour in stage 3, so the armour branch in method_5643 and the armour bar in
                // method_5773 are off.
                setArmorHp(0.0f); // sin armor en Stage 3
            }
            default -> { }
        }
        // Sets the bar title for the new stage. In stage 2, method_5773 keeps writing the armour
        // title while armour remains.
        switch (next) {
            case STAGE_2 -> {
                bossBar.method_5416(class_1259.class_1260.field_5783);
                bossBar.method_5413(class_2561.method_43470(
                        "The Big Black Toe — Armor"));
            }
            case STAGE_3 -> {
                bossBar.method_5416(class_1259.class_1260.field_5783);
                bossBar.method_5413(class_2561.method_43470(
                        "The Big Black Toe — Final Phase"));
            }
            default -> { }
        }

        // Sound and particles at the boss's position mark the change.
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14792, class_3419.field_15251, 2.5f, 0.5f);

        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1.5, method_23321(), 3, 2.0, 1.0, 2.0, 0.0);
            sw.method_14199(class_2398.field_22246, method_23317(), method_23318() + 1.0, method_23321(), 40, 3.0, 1.0, 3.0, 0.1);
        }
    }

    // ── Tick server-side ─────────────────────────────────────────────────────

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only when field_9236 and method_29504 are both false.
        if (this.method_37908().field_9236 || this.method_29504()) return;

        BossStage stage = getBossStage();

        // Barra de armor/HP
        if (stage == BossStage.STAGE_2 && getArmorHp() > 0) {
            bossBar.method_5408(getArmorHp() / STAGE_2_ARMOR_MAX);
            bossBar.method_5416(class_1259.class_1260.field_5783);
            bossBar.method_5413(class_2561.method_43470(
                    "The Big Black Toe — Armor"));
        } else {
            bossBar.method_5408(method_6032() / method_6063());
        }

        // Partículas ambientales mientras el armor de Fase 2 está activo
        if (stage == BossStage.STAGE_2 && getArmorHp() > 0
                && method_37908() instanceof class_3218 sw && field_6012 % 4 == 0) {
            sw.method_14199(class_2398.field_23114,
                    method_23317(), method_23318() + 1.5, method_23321(),
                    2, 0.6, 1.0, 0.6, 0.01);
            sw.method_14199(class_2398.field_22246,
                    method_23317(), method_23318() + 1.0, method_23321(),
                    3, 0.8, 1.5, 0.8, 0.02);
        }

        // Counts down the 60 ticks. The return freezes summons, cooldowns, pauses and attack
        // choice until it reaches 0.
        if (transitioning) {
            transitionTimer--;
            if (transitionTimer <= 0) transitioning = false;
            return;
        }

        // Summon de Toe Walkers cada 15s en Fase 2
        if (stage == BossStage.STAGE_2) {
            summonTimer--;
            if (summonTimer <= 0) {
                summonToewalkers();
                summonTimer = SUMMON_INTERVAL;
            }
        }

        // Tick cooldowns
        if (headbuttCD > 0) headbuttCD--;
        if (groundSlamCD > 0) groundSlamCD--;
        if (fisterCD > 0) fisterCD--;
        if (wormCD > 0) wormCD--;
        if (witherHeadsCD > 0) witherHeadsCD--;

        // The timer is decremented before the handler runs, so a 100-tick attack's handler sees 99
        // down to 0. When it reaches 0 the attack is cleared and the pause for the current stage
        // begins.
        if (currentAttackTimer > 0) {
            currentAttackTimer--;
            field_6011.method_12778(ATTACK_TICK, currentAttackTimer);
            tickActiveAttack();
            if (currentAttackTimer <= 0) {
                clearAttack();
                attackPause = switch (getBossStage()) {
                    case STAGE_1 -> PAUSE_STAGE_1;
                    case STAGE_2 -> PAUSE_STAGE_2;
                    case STAGE_3 -> PAUSE_STAGE_3;
                    default      -> PAUSE_STAGE_1;
                };
            }
            // chooseAttack is never reached on a tick when an attack is running or has just ended.
            return;
        }

        if (attackPause > 0) {
            attackPause--;
            return;
        }

        // If every allowed move is on cooldown, chooseAttack does nothing and is tried again next
        // tick.
        chooseAttack();
    }

    /**
     * For each of SUMMON_COUNT attempts, it picks a random point and scans for ground the same way
     * tryTeleportNearTarget does. It spawns a ToeWalkerEntity there with a random yaw, or skips
     * that attempt. The sound at the end plays even when nothing spawned.
     */
    private void summonToewalkers() {
        if (!(method_37908() instanceof class_3218 sw)) return;
        for (int i = 0; i < SUMMON_COUNT; i++) {
            double angle = field_5974.method_43058() * Math.PI * 2;
            // Random distance from 3 up to 7 blocks from the boss.
            double dist = 3.0 + field_5974.method_43058() * 4.0;
            double spawnX = method_23317() + Math.cos(angle) * dist;
            double spawnZ = method_23321() + Math.sin(angle) * dist;
            // Buscar suelo para spawnear correctamente
            class_2338 basePos = class_2338.method_49637(spawnX, method_23318(), spawnZ);
            class_2338 groundPos = null;
            for (int y = 5; y >= -5; y--) {
                class_2338 check = basePos.method_10086(y);
                if (sw.method_8320(check.method_10074()).method_26212(sw, check.method_10074())
                        && sw.method_8320(check).method_26215()
                        && sw.method_8320(check.method_10084()).method_26215()) {
                    groundPos = check;
                    break;
                }
            }
            if (groundPos != null) {
                ToeWalkerEntity tw = new ToeWalkerEntity(ModEntities.TOE_WALKER, sw);
                tw.method_5808(groundPos.method_10263() + 0.5, groundPos.method_10264(), groundPos.method_10260() + 0.5,
                        field_5974.method_43057() * 360f, 0f);
                sw.method_8649(tw);
                sw.method_14199(class_2398.field_22246,
                        groundPos.method_10263() + 0.5, groundPos.method_10264() + 0.5, groundPos.method_10260() + 0.5,
                        15, 0.3, 0.5, 0.3, 0.05);
                sw.method_14199(class_2398.field_11251,
                        groundPos.method_10263() + 0.5, groundPos.method_10264() + 0.5, groundPos.method_10260() + 0.5,
                        10, 0.3, 0.5, 0.3, 0.02);
            }
        }
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14792, class_3419.field_15251, 1.5f, 1.2f);
    }

    // ── Selección de ataque ──────────────────────────────────────────────────

    private void chooseAttack() {
        // With no live target, nothing starts. method_5773 calls this again next tick.
        if (currentTarget == null || !currentTarget.method_5805()) return;
        double dist = method_5739(currentTarget);
        BossStage stage = getBossStage();

        switch (stage) {
            case STAGE_1 -> {
                // Within 6 blocks with the headbutt ready, it headbutts. Otherwise it slams if the
                // slam is ready, even at close range when only the headbutt is on cooldown.
                if (dist < 6.0 && headbuttCD <= 0) {
                    startHeadbutt();
                } else if (groundSlamCD <= 0) {
                    startGroundSlam();
                }
            }
            case STAGE_2 -> {
                if (fisterCD <= 0) {
                    // Los toe walkers se invocan en el tick, no aquí
                    startFister();
                }
            }
            case STAGE_3 -> {
                // Alternar worm ↔ wither skulls
                if (nextStage3IsWorm && wormCD <= 0) {
                    startWorm();
                    nextStage3IsWorm = false;
                } else if (!nextStage3IsWorm && witherHeadsCD <= 0) {
                    startWitherHeads();
                    nextStage3IsWorm = true;
                } else if (nextStage3IsWorm && witherHeadsCD <= 0) {
                    // worm en cooldown — dispara wither en su lugar
                    startWitherHeads();
                    nextStage3IsWorm = true;
                } else if (!nextStage3IsWorm && wormCD <= 0) {
                    // wither en cooldown — dispara worm en su lugar
                    startWorm();
                    nextStage3IsWorm = false;
                }
            }
            default -> { }
        }
    }

    // ── Tick de ataque activo ────────────────────────────────────────────────

    private void tickActiveAttack() {
        // ATTACK_NONE has no case, so a cleared attack does nothing here.
        switch (getAttackType()) {
            case ATTACK_GROUND_SLAM -> tickGroundSlam();
            case ATTACK_HEADBUTT    -> tickHeadbutt();
            case ATTACK_FISTER      -> tickFister();
            case ATTACK_WORM        -> tickWorm();
            case ATTACK_WITHER_HEADS -> tickWitherHeads();
        }
    }

    // ── Ground Slam ──────────────────────────────────────────────────────────

    private void startGroundSlam() {
        setAttack(ATTACK_GROUND_SLAM, GROUND_SLAM_DURATION);
        // The 200-tick cooldown runs through the 105-tick slam and the 60-tick pause, so about 35
        // ticks are left when the next choice comes.
        groundSlamCD = 200;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14733, class_3419.field_15251, 2.0f, 0.6f);
    }

    private void tickGroundSlam() {
        // The `<=` check plus impactDone makes the hit fire once, on the first tick the countdown
        // reaches 60.
        if (!impactDone && currentAttackTimer <= GROUND_SLAM_IMPACT_TICK) {
            impactDone = true;
            // Radius 8, 14 damage, horizontal push 4 and upward speed 1.5, passed to slamImpact.
            slamImpact(8.0f, 14.0f, 4.0f, 1.5f);
        }
    }

    // ── Headbutt ─────────────────────────────────────────────────────────────

    private void startHeadbutt() {
        setAttack(ATTACK_HEADBUTT, HEADBUTT_DURATION);
        headbuttCD = 100;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14649, class_3419.field_15251, 1.5f, 1.0f);
    }

    private void tickHeadbutt() {
        if (!impactDone && currentAttackTimer <= HEADBUTT_HIT_TICK) {
            impactDone = true;
            // Hits every player in a box from 4 blocks to each side, 2 below and 4 above the boss.
            // The `p -> true` filter includes players that findBestTarget skips.
            List<class_1657> targets = method_37908().method_8390(
                    class_1657.class,
                    new class_238(method_19538().method_1031(-4, -2, -4), method_19538().method_1031(4, 4, 4)),
                    p -> true);
            for (var p : targets) {
                p.method_5643(method_48923().method_48812(this), 10.0f);
                class_243 dir = p.method_19538().method_1020(method_19538()).method_1029();
                // The push away from the boss is 2.5 times the x and z of the normalised offset,
                // with a fixed 0.6 upward.
                p.method_18800(dir.field_1352 * 2.5, 0.6, dir.field_1350 * 2.5);
                p.field_6037 = true;
            }
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_21076, class_3419.field_15251, 2.0f, 0.5f);
            if (method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_11205,
                        method_23317(), method_23318() + 1.5, method_23321(), 15, 1.0, 0.5, 1.0, 0.2);
            }
        }
    }

    // ── Fister ───────────────────────────────────────────────────────────────

    private void startFister() {
        setAttack(ATTACK_FISTER, FISTER_DURATION);
        fisterCD = 160;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_15163, class_3419.field_15251, 2.0f, 0.4f);
    }

    private void tickFister() {
        if (!impactDone && currentAttackTimer <= FISTER_IMPACT_TICK) {
            impactDone = true;
            float dmg    = 18.0f;
            float rad    = 10.0f;
            float kb     = 5.0f;

            // Square box with half-width rad, 3 below and 5 above the boss. Every player in it
            // takes dmg.
            List<class_1657> targets = method_37908().method_8390(
                    class_1657.class,
                    new class_238(method_19538().method_1031(-rad, -3, -rad), method_19538().method_1031(rad, 5, rad)),
                    p -> true);
            for (var p : targets) {
                p.method_5643(method_48923().method_48812(this), dmg);
                class_243 dir = p.method_19538().method_1020(method_19538());
                // d is floored at 0.1 so a player standing on the boss does not cause division by
                // zero.
                double d = Math.max(0.1, dir.method_37267());
                // Closer players are pushed harder. At 0.1 blocks the factor is about 1.495, at 5
                // blocks it is 1.25, and at 10 or more (box corners reach about 14) it is 1.0. A
                // player at 5 blocks gets 5 × 1.25 = 6.25 horizontally and 1.8 upward.
                double falloff = 1.0 + Math.max(0, (rad - d) / rad) * 0.5;
                p.method_18800(dir.field_1352 / d * kb * falloff, 1.8, dir.field_1350 / d * kb * falloff);
                p.field_6037 = true;
            }
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15236, class_3419.field_15251, 3.0f, 0.4f);
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15251, 2.5f, 0.5f);
            if (method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_11221,
                        method_23317(), method_23318(), method_23321(), 3, 1.0, 0.5, 1.0, 0.0);
                sw.method_14199(class_2398.field_17430,
                        method_23317(), method_23318(), method_23321(), 50, rad * 0.5, 0.3, rad * 0.5, 0.03);
                sw.method_14199(class_2398.field_22246,
                        method_23317(), method_23318() + 0.5, method_23321(), 30, rad * 0.4, 0.2, rad * 0.4, 0.08);
            }
        }
    }

    // ── Worm ─────────────────────────────────────────────────────────────────

    private void startWorm() {
        setAttack(ATTACK_WORM, WORM_DURATION);
        wormCD = 240;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14733, class_3419.field_15251, 3.0f, 0.3f);
    }

    private void tickWorm() {
        // Elapsed runs 1 to 100 because the timer is decremented before this runs.
        int elapsed = WORM_DURATION - currentAttackTimer;

        if (elapsed > 0 && elapsed % WORM_CYCLE_TICKS == 0) {
            // Each pulse hits every player in a 40 × 15 × 40 box for 6 damage, six calls per
            // attack, and sets their upward velocity to WORM_LAUNCH_VEL.
            List<class_1657> targets = method_37908().method_8390(
                    class_1657.class,
                    new class_238(method_19538().method_1031(-WORM_RADIUS, -5, -WORM_RADIUS),
                             method_19538().method_1031(WORM_RADIUS, 10, WORM_RADIUS)),
                    p -> true);
            for (var p : targets) {
                p.method_5643(method_48923().method_48812(this), 6.0f);
                p.method_18800(p.method_18798().field_1352, WORM_LAUNCH_VEL, p.method_18798().field_1350);
                p.field_6037 = true;
            }
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15236, class_3419.field_15251, 2.5f, 0.3f);
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_14833, class_3419.field_15251, 2.0f, 0.4f);
            if (method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_17430,
                        method_23317(), method_23318(), method_23321(), 60, 12.0, 0.1, 12.0, 0.01);
                sw.method_14199(class_2398.field_11236,
                        method_23317(), method_23318(), method_23321(), 8, 8.0, 0.2, 8.0, 0.0);
            }
        }

        // Particles fire on every third elapsed tick for the whole attack, apart from the pulse
        // effects.
        if (method_37908() instanceof class_3218 sw && elapsed % 3 == 0) {
            sw.method_14199(class_2398.field_46763,
                    method_23317(), method_23318() + 0.5, method_23321(), 20, 10.0, 0.1, 10.0, 0.02);
        }
    }

    // ── Wither Heads Bullet Hell — Stage 3 ──────────────────────────────────

    private void startWitherHeads() {
        setAttack(ATTACK_WITHER_HEADS, WITHER_HEADS_DURATION);
        witherHeadsCD = 240;
        // Resetting here makes every wither attack start with pattern 0, the spiral.
        bulletHellWave = 0;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_15163, class_3419.field_15251, 2.5f, 0.3f);
    }

    private void tickWitherHeads() {
        int elapsed = WITHER_HEADS_DURATION - currentAttackTimer;

        if (elapsed > 0 && elapsed % WITHER_HEADS_WAVE_EVERY == 0) {
            // Returns before bulletHellWave is incremented, so the pattern does not advance.
            if (!(method_37908() instanceof class_3218 sw)) return;

            // Seleccionar patrón ciclando
            int pattern = bulletHellWave % NUM_PATTERNS;
            class_1657 target = currentTarget;
            // With no target, the aim point is the boss's own position at spawnY height, so calcVy
            // sees no height difference.
            double targetY = target != null ? target.method_23318() + 1.0 : method_23318() + 2.5;
            double targetX = target != null ? target.method_23317() : method_23317();
            double targetZ = target != null ? target.method_23321() : method_23321();
            double spawnY  = method_23318() + 2.5; // por encima de la cabeza

            switch (pattern) {
                case PATTERN_SPIRAL  -> spawnSpiralWave(sw, spawnY, targetY);
                case PATTERN_CROSS   -> spawnCrossWave(sw, spawnY, targetY);
                case PATTERN_AIMED   -> spawnAimedWave(sw, spawnY, targetX, targetY, targetZ);
                case PATTERN_SCATTER -> spawnScatterWave(sw, spawnY, targetY);
                case PATTERN_CONVERGE -> spawnConvergeWave(sw, spawnY, targetX, targetY, targetZ);
            }

            // Incremented after spawning, so the next wave uses the next pattern and the spiral's
            // base angle advances.
            bulletHellWave++;
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_14588, class_3419.field_15251, 2.0f, 0.6f);
        }
    }

    /** Componente Y según la altura del target respecto al punto de spawn. */
    private double calcVy(double spawnY, double targetY, double horizontalSpeed) {
        double dy = targetY - spawnY;
        return class_3532.method_15350(dy * 0.06, -0.3, 0.3) + horizontalSpeed * 0.05;
    }

    // Patrón 0 — 8 streams en espiral giradas 30° por wave
    private void spawnSpiralWave(class_3218 sw, double spawnY, double targetY) {
        // The base angle grows by 30° per wave. Within one attack the spiral runs on waves 0 and 5
        // only, so it starts at 0° and then at 150°. The skulls are 45° apart at speed 0.4.
        double baseAngle = bulletHellWave * (Math.PI / 6);
        for (int i = 0; i < SKULLS_PER_WAVE; i++) {
            double angle = baseAngle + i * 2.0 * Math.PI / SKULLS_PER_WAVE;
            double hSpeed = 0.4;
            double vx = Math.cos(angle) * hSpeed;
            double vz = Math.sin(angle) * hSpeed;
            double vy = calcVy(spawnY, targetY, hSpeed);
            spawnSkull(sw, spawnY, vx, vy, vz);
        }
    }

    // Patrón 1 — cruz: N, S, E, O + diagonales
    private void spawnCrossWave(class_3218 sw, double spawnY, double targetY) {
        // Same eight 45° directions on every wave at speed 0.5, with no rotation, unlike the
        // spiral.
        double hSpeed = 0.5;
        for (int i = 0; i < SKULLS_PER_WAVE; i++) {
            double angle = i * Math.PI / 4; // 0°, 45°, 90°, 135°, 180°...
            double vx = Math.cos(angle) * hSpeed;
            double vz = Math.sin(angle) * hSpeed;
            double vy = calcVy(spawnY, targetY, hSpeed);
            spawnSkull(sw, spawnY, vx, vy, vz);
        }
    }

    // Patrón 2 — 8 streams en abanico apuntando al target
    private void spawnAimedWave(class_3218 sw, double spawnY,
                                double tX, double tY, double tZ) {
        double dx = tX - method_23317();
        double dz = tZ - method_23321();
        double dy = tY - spawnY;
        // Unit vector from the spawn point to the target, in 3D, scaled to 0.5. The guard keeps a
        // target at the spawn point from causing division by zero.
        double dist = Math.sqrt(dx * dx + dz * dz + dy * dy);
        if (dist < 0.1) dist = 1.0;
        double speed    = 0.5;
        double baseVx   = dx / dist * speed;
        double baseVy   = dy / dist * speed;
        double baseVz   = dz / dist * speed;

        for (int i = 0; i < SKULLS_PER_WAVE; i++) {
            // For i from 0 to 7 the offset runs −0.24, −0.18, …, +0.18, applied across the aim
            // line. Skulls fan out to either side of the direct shot.
            double spread  = (i - SKULLS_PER_WAVE / 2.0) * 0.06;
            double perpAngle = Math.atan2(dz, dx) + Math.PI / 2;
            double vx = baseVx + Math.cos(perpAngle) * spread;
            double vz = baseVz + Math.sin(perpAngle) * spread;
            // Adds up to ±0.02 of random vertical jitter per skull.
            double vy = baseVy + (field_5974.method_43058() - 0.5) * 0.04;
            spawnSkull(sw, spawnY, vx, vy, vz);
        }
    }

    // Patrón 3 — radial aleatoria con Y variable
    private void spawnScatterWave(class_3218 sw, double spawnY, double targetY) {
        for (int i = 0; i < SKULLS_PER_WAVE; i++) {
            double angle = field_5974.method_43058() * 2 * Math.PI;
            // Each skull gets a random direction, a speed between 0.25 and 0.6, and up to ±0.05 of
            // extra vertical jitter.
            double hSpeed = 0.25 + field_5974.method_43058() * 0.35;
            double vx = Math.cos(angle) * hSpeed;
            double vz = Math.sin(angle) * hSpeed;
            double vy = calcVy(spawnY, targetY, hSpeed)
                    + (field_5974.method_43058() - 0.5) * 0.10;
            spawnSkull(sw, spawnY, vx, vy, vz);
        }
    }

    // Patrón 4 — ring convergente desde posición elevada
    private void spawnConvergeWave(class_3218 sw, double spawnY,
                                   double tX, double tY, double tZ) {
        // Skulls start on a 12-block ring around the target, 3 above spawnY, not at the boss. Each
        // is aimed straight at the target at speed 0.35.
        double ringRadius = 12.0;
        for (int i = 0; i < SKULLS_PER_WAVE; i++) {
            double angle = i * 2.0 * Math.PI / SKULLS_PER_WAVE;
            double skullX = tX + Math.cos(angle) * ringRadius;
            double skullZ = tZ + Math.sin(angle) * ringRadius;
            double skullY = spawnY + 3.0;
            double dx = tX - skullX;
            double dz = tZ - skullZ;
            double dy = tY - skullY;
            double dist = Math.sqrt(dx * dx + dz * dz + dy * dy);
            // Same zero-distance guard as spawnAimedWave. It matters only if a ring point meets
            // the aim point.
            if (dist < 0.1) dist = 1.0;
            double speed = 0.35;
            class_1687 skull = new class_1687(
                    sw, this,
                    new class_243(
                            dx / dist * speed, dy / dist * speed, dz / dist * speed));
            skull.method_5814(skullX, skullY, skullZ);
            sw.method_8649(skull);
        }
    }

    /**
     * Shared by four patterns. Every skull starts at the boss's x and z at spawnY, is owned by
     * this boss, and moves at the given velocity.
     */
    private void spawnSkull(class_3218 sw, double spawnY, double vx, double vy, double vz) {
        class_1687 skull = new class_1687(
                sw, this, new class_243(vx, vy, vz));
        skull.method_5814(method_23317(), spawnY, method_23321());
        sw.method_8649(skull);
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private void slamImpact(float radius, float dmg, float kb, float launchY) {
        List<class_1657> targets = method_37908().method_8390(
                class_1657.class,
                new class_238(method_19538().method_1031(-radius, -3, -radius), method_19538().method_1031(radius, 5, radius)),
                p -> true);
        for (var p : targets) {
            p.method_5643(method_48923().method_48812(this), dmg);
            class_243 dir = p.method_19538().method_1020(method_19538());
            double d = Math.max(0.1, dir.method_37267());
            p.method_18800(dir.field_1352 / d * kb, launchY, dir.field_1350 / d * kb);
            p.field_6037 = true;
        }
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14649, class_3419.field_15251, 3.0f, 1.0f);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_15236, class_3419.field_15251, 2.5f, 0.5f);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11221, method_23317(), method_23318(), method_23321(), 2, 1.0, 0.5, 1.0, 0.0);
            sw.method_14199(class_2398.field_17430,
                    method_23317(), method_23318(), method_23321(), 40, radius * 0.5, 0.2, radius * 0.5, 0.02);
            sw.method_14199(class_2398.field_46763,
                    method_23317(), method_23318(), method_23321(), 30, radius * 0.4, 0.1, radius * 0.4, 0.01);
        }
    }

    // ── Muerte ───────────────────────────────────────────────────────────────

    @Override
    protected void method_6108() {
        // field_6213 grows by one each call. At DEATH_ANIM_LENGTH (100) the server calls
        // method_5650, which gives the held death animation 100 calls to play.
        ++this.field_6213;
        if (this.field_6213 >= DEATH_ANIM_LENGTH && !this.method_37908().field_9236) {
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        // Drops run only server-side: one class_1802.field_8137 stack above the boss and one gnome
        // egg up to a block off each axis.
        super.method_6078(source);
        if (method_37908().field_9236) return;
        class_3218 sw = (class_3218) method_37908();

        class_1542 star = new class_1542(
                sw, method_23317(), method_23318() + 2, method_23321(),
                new class_1799(class_1802.field_8137, 1));
        star.method_18800(0, 0.3, 0);
        sw.method_8649(star);

        // Gnome Egg — segunda drop
        class_1542 egg = new class_1542(
                sw, method_23317() + (field_5974.method_43058()-0.5)*2, method_23318() + 2, method_23321() + (field_5974.method_43058()-0.5)*2,
                new class_1799(ModGnomeItems.GNOME_EGG, 1));
        egg.method_18800((field_5974.method_43058()-0.5)*0.2, 0.3, (field_5974.method_43058()-0.5)*0.2);
        sw.method_8649(egg);

        // Orbes de experiencia alrededor del boss
        for (int i = 0; i < 30; i++) {
            sw.method_8649(new class_1303(
                    sw,
                    method_23317() + (field_5974.method_43058() - 0.5) * 4,
                    method_23318() + 1 + field_5974.method_43058() * 2,
                    method_23321() + (field_5974.method_43058() - 0.5) * 4,
                    300 + field_5974.method_43048(400)));
        }

        sw.method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_15136, class_3419.field_15251, 3.0f, 0.6f);
        sw.method_14199(class_2398.field_11221, method_23317(), method_23318() + 2, method_23321(), 5, 2, 2, 2, 0);
        sw.method_14199(class_2398.field_22246, method_23317(), method_23318() + 1, method_23321(), 60, 3, 2, 3, 0.1);
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // One controller named "main" with a 5-tick blend between animations, driven by
        // animPredicate.
        registrar.add(new AnimationController<>(this, "main", 5, this::animPredicate));
    }

    private PlayState animPredicate(AnimationState<BigBlackToeEntity> state) {
        // Death is checked first so the held death animation overrides everything else.
        if (method_29504() || method_6032() <= 0) {
            return state.setAndContinue(ANIM_DEATH);
        }
        int attack = getAttackType();
        if (attack == ATTACK_GROUND_SLAM)    return state.setAndContinue(ANIM_GROUND_SLAM);
        if (attack == ATTACK_HEADBUTT)       return state.setAndContinue(ANIM_HEADBUTT);
        if (attack == ATTACK_FISTER)         return state.setAndContinue(ANIM_FISTER);
        if (attack == ATTACK_WORM)           return state.setAndContinue(ANIM_WORM);
        // The wither attack has no animation of its own and reuses the stage 3 loop.
        if (attack == ATTACK_WITHER_HEADS)   return state.setAndContinue(ANIM_STAGE3_MOVE);

        BossStage stage = getBossStage();
        // Stages 2 and 3 play their own loop whether moving or not. Walk and idle are used only in
        // stage 1.
        if (stage == BossStage.STAGE_3)      return state.setAndContinue(ANIM_STAGE3_MOVE);
        if (stage == BossStage.STAGE_2)      return state.setAndContinue(ANIM_STAGE2_MOVE);
        if (state.isMoving())                return state.setAndContinue(ANIM_WALK);
        return state.setAndContinue(ANIM_IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public boolean method_17326() { return true; }

    @Override
    public boolean method_5947() { return true; }
}
