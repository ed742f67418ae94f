/*
 * Keeps at most one looping boss track playing on the client, chosen by the nearest GripperEntity
 * or BigBlackToeEntity and its stage. Each tick first forgets a track that has ended, then scans
 * the client's entities for the closest boss and restarts music only when the stage, entity id or
 * boss kind changes. currentMusic, currentMusicStage, entityId and currentIsBBT together describe
 * what is playing, and stopMusic resets all of them except currentIsBBT.
 */
package org.telralia.grippers.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.telralia.grippers.entity.BigBlackToeEntity;
import org.telralia.grippers.entity.BossStage;
import org.telralia.grippers.entity.GripperEntity;

/**
 * Stage is derived from the closest boss within 100 blocks; the SPAWNING phase
 * maps to STAGE_1 so the fight opens with the first track. The looping track is
 * played and stopped through the client's sound manager.
 */
@Environment(EnvType.CLIENT)
public class BossMusicManager {

    /**
     * Created lazily on the first getInstance call and shared by every later caller.
     */
    private static BossMusicManager INSTANCE;

    public static BossMusicManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BossMusicManager();
        }
        return INSTANCE;
    }

    private LoopingBossMusic currentMusic;
    private BossStage currentMusicStage;
    private int entityId = -1;
    private boolean currentIsBBT = false;

    /**
     * False once the held track is marked done, even before tick clears the reference.
     */
    public boolean isPlayingMusic() {
        return currentMusic != null && !currentMusic.method_4793();
    }

    public void tick() {
        class_310 client = class_310.method_1551();
        // Without field_1724 and field_1687 there is nothing to measure against, so any music is
        // stopped.
        if (client.field_1724 == null || client.field_1687 == null) { stopMusic(); return; }

        if (currentMusic != null) {
            // An ended track is dropped without a stop call; nulling the stage and id forces the
            // mismatch check below to start a fresh one.
            if (currentMusic.method_4793() || !client.method_1483().method_4877(currentMusic)) {
                currentMusic = null;
                currentMusicStage = null;
                entityId = -1;
            }
        }

        BossStage closestStage = null;
        // 10000 is 100 squared, matching the 100-block radius, so method_5858 values are squared:
        // a boss 60 blocks away gives 3600 and is kept, while one 120 blocks away gives 14400 and
        // is skipped.
        double closestDist = 10000;
        int closestId = -1;
        boolean isBBT = false;

        for (class_1297 entity : client.field_1687.method_18112()) {
            double dist = client.field_1724.method_5858(entity);
            // The distance test runs before the type test; because of the >= comparison, the first
            // entity found at a given distance wins a tie.
            if (dist >= closestDist) continue;
            if (entity instanceof GripperEntity gripper) {
                closestDist = dist;
                closestStage = gripper.getBossStage();
                closestId = gripper.method_5628();
                isBBT = false;
            } else if (entity instanceof BigBlackToeEntity bbt) {
                closestDist = dist;
                closestStage = bbt.getBossStage();
                closestId = bbt.method_5628();
                isBBT = true;
            }
        }

        if (closestStage == null || closestDist > 10000) { stopMusic(); return; }

        BossStage musicStage = closestStage == BossStage.SPAWNING ? BossStage.STAGE_1 : closestStage;
        // Any of the three differing, for example a boss moving from STAGE_1 to STAGE_2, stops the
        // old track and starts the new one.
        if (currentMusicStage != musicStage || entityId != closestId || currentIsBBT != isBBT) {
            stopMusic();
            startMusic(musicStage, isBBT);
            // Set after startMusic because stopMusic resets entityId; if startMusic finds no
            // track, currentMusicStage stays null and the next tick tries again.
            entityId = closestId;
            currentIsBBT = isBBT;
        }
    }

    private void startMusic(BossStage stage, boolean isBBT) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        class_3414 sound = isBBT
            ? switch (stage) {
                case STAGE_1 -> ModSounds.BBT_MUSIC_STAGE_1;
                case STAGE_2 -> ModSounds.BBT_MUSIC_STAGE_2;
                case STAGE_3 -> ModSounds.BBT_MUSIC_STAGE_3;
                default -> null;
            }
            : switch (stage) {
                case STAGE_1 -> ModSounds.BOSS_MUSIC_STAGE_1;
                case STAGE_2 -> ModSounds.BOSS_MUSIC_STAGE_2;
                case STAGE_3 -> ModSounds.BOSS_MUSIC_STAGE_3;
                default -> null;
            };
        if (sound == null) { stopMusic(); return; }
        currentMusicStage = stage;
        currentMusic = new LoopingBossMusic(sound);
        client.method_1483().method_4873(currentMusic);
    }

    private void stopMusic() {
        if (currentMusic != null) {
            // Marked done before the sound manager's method_4870 call, so isPlayingMusic reports
            // false for it at once.
            currentMusic.markDone();
            class_310.method_1551().method_1483().method_4870(currentMusic);
            currentMusic = null;
        }
        currentMusicStage = null;
        entityId = -1;
    }

    /** Always-loop music instance with constant volume; stops only when marked done. */
    @Environment(EnvType.CLIENT)
    private static class LoopingBossMusic extends class_1102 implements class_1117 {
        private boolean done = false;

        protected LoopingBossMusic(class_3414 sound) {
            super(sound, class_3419.field_15253, class_1113.method_43221());
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5442 = 1.0f;
            this.field_5441 = 1.0f;
            this.field_18936 = true;
        }

        @Override public boolean method_4793() { return done; }
        /**
         * Sets done and clears field_5446, which the constructor set to true.
         */
        public void markDone() { this.done = true; this.field_5446 = false; }
        @Override public void method_16896() { }
    }
}
