/*
 * Creates and registers every sound event of the mod as a static field, in declaration order, when
 * the class is first initialised. Each field passes its name to register, which turns it into a
 * grippers identifier and stores the registry's return value. registerSounds does no registering
 * itself; calling it is what triggers class initialisation, and with it every register call,
 * before its body logs.
 */
package org.telralia.grippers.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

/**
 * Sound events of the mod. Each field is the sound event itself, registered in the
 * sound event registry under the grippers namespace.
 */
public class ModSounds {

    // ===== MUSIC =====
    public static final class_3414 BOSS_MUSIC_STAGE_1 = register("boss_music_stage_1");
    /**
     * BossMusicManager picks the BOSS_MUSIC tracks when the closest boss is a GripperEntity,
     * indexed by STAGE_1 to STAGE_3.
     */
    public static final class_3414 BOSS_MUSIC_STAGE_2 = register("boss_music_stage_2");
    public static final class_3414 BOSS_MUSIC_STAGE_3 = register("boss_music_stage_3");
    /**
     * The BBT tracks serve the same three stages when the closest boss is a BigBlackToeEntity.
     */
    public static final class_3414 BBT_MUSIC_STAGE_1  = register("bbt_music_stage_1");
    public static final class_3414 BBT_MUSIC_STAGE_2  = register("bbt_music_stage_2");
    public static final class_3414 BBT_MUSIC_STAGE_3  = register("bbt_music_stage_3");

    // ===== TOEWALKER =====
    public static final class_3414 TOE_DIMENSION_ENTER = register("toe_dimension_enter");
    /**
     * Each string becomes the path of the registered id, so renaming one changes that id as well
     * as the field's value.
     */
    public static final class_3414 TOEWALKER_AMBIENT   = register("toewalker_ambient");
    public static final class_3414 TOEWALKER_HURT      = register("toewalker_hurt");
    public static final class_3414 TOEWALKER_DEATH     = register("toewalker_death");
    public static final class_3414 TOEWALKER_ATTACK    = register("toewalker_attack");
    public static final class_3414 TOEWALKER_STEP      = register("toewalker_step");
    /**
     * The three screams are separate events, each under its own numbered name.
     */
    public static final class_3414 BIGFOOT_SCREAM_1    = register("bigfoot_scream_1");
    public static final class_3414 BIGFOOT_SCREAM_2    = register("bigfoot_scream_2");
    public static final class_3414 BIGFOOT_SCREAM_3    = register("bigfoot_scream_3");

    // ===== DESMOND =====
    public static final class_3414 DESMOND_STAGE_TRANSITION = register("desmond_stage_transition");
    public static final class_3414 DESMOND_FLOAT_UP         = register("desmond_float_up");
    public static final class_3414 DESMOND_SLAM_DOWN        = register("desmond_slam_down");
    public static final class_3414 DESMOND_LASER_FIRE       = register("desmond_laser_fire");
    public static final class_3414 DESMOND_SPIN_START       = register("desmond_spin_start");
    /**
     * Looped by DesmondSpinLoopSound for as long as Desmond stays in ATTACK_SPINNING.
     */
    public static final class_3414 DESMOND_SPIN_LOOP        = register("desmond_spin_loop");
    public static final class_3414 DESMOND_SPIN_HIT         = register("desmond_spin_hit");
    public static final class_3414 DESMOND_RIPPER_HOP       = register("desmond_ripper_hop");
    public static final class_3414 DESMOND_RIPPER_LAND      = register("desmond_ripper_land");
    public static final class_3414 DESMOND_TNT_PLACE        = register("desmond_tnt_place");
    public static final class_3414 DESMOND_TNT_EXPLODE      = register("desmond_tnt_explode");
    public static final class_3414 DESMOND_BOULDER_START    = register("desmond_boulder_start");
    /**
     * Looped by DesmondBoulderRollSound while Desmond stays in ATTACK_BOULDER_ROLL.
     */
    public static final class_3414 DESMOND_BOULDER_ROLL     = register("desmond_boulder_roll");
    public static final class_3414 DESMOND_BOULDER_HIT      = register("desmond_boulder_hit");
    public static final class_3414 DESMOND_GUN_CHARGE       = register("desmond_gun_charge");
    public static final class_3414 DESMOND_GUN_FIRE         = register("desmond_gun_fire");
    public static final class_3414 DESMOND_HURT             = register("desmond_hurt");
    public static final class_3414 DESMOND_DEATH            = register("desmond_death");
    public static final class_3414 DESMOND_AMBIENT          = register("desmond_ambient");
    public static final class_3414 DESMOND_DEATH_ASCEND     = register("desmond_death_ascend");

    // ===== AMBIENT =====
    public static final class_3414 TOE_AMBIENT_1      = register("toe_ambient_1");
    /**
     * The five ambient variants are likewise separate events with numbered names.
     */
    public static final class_3414 TOE_AMBIENT_2      = register("toe_ambient_2");
    public static final class_3414 TOE_AMBIENT_3      = register("toe_ambient_3");
    public static final class_3414 TOE_AMBIENT_4      = register("toe_ambient_4");
    public static final class_3414 TOE_AMBIENT_5      = register("toe_ambient_5");
    public static final class_3414 DESMOND_DEATH_THEME = register("desmond_death_theme");

    // ===== BLOOD =====
    public static final class_3414 BLOOD_AMBIENT       = register("blood_ambient");
    /**
     * BLOOD_AMBIENT, just above, is the sound that BloodAmbientSound plays with its fade.
     */
    public static final class_3414 BLOOD_OCEAN_AMBIENT = register("blood_ocean_ambient");
    public static final class_3414 BLOOD_FLOW          = register("blood_flow");
    public static final class_3414 BLOOD_BUCKET_FILL   = register("blood_bucket_fill");
    public static final class_3414 BLOOD_BUCKET_EMPTY  = register("blood_bucket_empty");
    public static final class_3414 BLOOD_SPLASH        = register("blood_splash");
    public static final class_3414 BLOOD_SWIM          = register("blood_swim");
    public static final class_3414 BLOOD_ENTER         = register("blood_enter");

    // ===== PLAYER / TOE ANIMALS =====
    public static final class_3414 PLAYER_ITCH = register("player_itch");
    /**
     * Each toe animal gets the same four sounds, ambient, hurt, death and freak, so a new animal
     * would follow that pattern with four more fields.
     */
    public static final class_3414 TOE_COW_AMBIENT    = register("toe_cow_ambient");
    public static final class_3414 TOE_COW_HURT       = register("toe_cow_hurt");
    public static final class_3414 TOE_COW_DEATH      = register("toe_cow_death");
    public static final class_3414 TOE_COW_FREAK      = register("toe_cow_freak");
    public static final class_3414 TOE_PIG_AMBIENT    = register("toe_pig_ambient");
    public static final class_3414 TOE_PIG_HURT       = register("toe_pig_hurt");
    public static final class_3414 TOE_PIG_DEATH      = register("toe_pig_death");
    public static final class_3414 TOE_PIG_FREAK      = register("toe_pig_freak");
    public static final class_3414 TOE_SHEEP_AMBIENT  = register("toe_sheep_ambient");
    public static final class_3414 TOE_SHEEP_HURT     = register("toe_sheep_hurt");
    public static final class_3414 TOE_SHEEP_DEATH    = register("toe_sheep_death");
    public static final class_3414 TOE_SHEEP_FREAK    = register("toe_sheep_freak");
    public static final class_3414 TOE_CHICKEN_AMBIENT = register("toe_chicken_ambient");
    public static final class_3414 TOE_CHICKEN_HURT    = register("toe_chicken_hurt");
    public static final class_3414 TOE_CHICKEN_DEATH   = register("toe_chicken_death");
    public static final class_3414 TOE_CHICKEN_FREAK   = register("toe_chicken_freak");
    public static final class_3414 TOE_WOLF_AMBIENT    = register("toe_wolf_ambient");
    public static final class_3414 TOE_WOLF_HURT       = register("toe_wolf_hurt");
    public static final class_3414 TOE_WOLF_DEATH      = register("toe_wolf_death");
    public static final class_3414 TOE_WOLF_FREAK      = register("toe_wolf_freak");

    /**
     * Builds the id once and uses it both as the registry key and to create the sound event, so
     * the two always agree.
     */
    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("grippers", name);
        // method_10230 returns the object it registered, which becomes the field's value; a name
        // used twice would attempt a second registration under the same id.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * The body only logs; by the time it runs, static initialisation has already registered every
     * field above.
     */
    public static void registerSounds() {
        // LOGGER comes from the Grippers class; the message prints on each call, while
        // registration happens only once per class load.
        Grippers.LOGGER.info("Registering sounds for grippers");
    }
}
