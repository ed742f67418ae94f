package org.telralia.grippers.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.telralia.grippers.world.ModDimensions;

/**
 * Manages background music in the TOE.
 *
 * Flow:
 *   1. On dimension enter  -> short silence, then a random ambient track.
 *   2. After a track finishes -> silence again for a random 5-20 minutes,
 *      then pick a DIFFERENT random ambient track from the ambient pool and play it.
 *   3. While boss music is playing the ambient loop is suspended.
 *   4. After Desmond dies -> 10 seconds of silence, then the death theme plays once.
 */
@Environment(EnvType.CLIENT)
public class ToeWorldMusicManager {

    /**
     * Created on the first getInstance call; tick and onDesmondDeath share this one instance, so
     * its fields carry over between calls.
     */
    private static ToeWorldMusicManager INSTANCE;

    // Pool of the ambient/background tracks
    private static final class_3414[] AMBIENT_TRACKS = {
            ModSounds.TOE_AMBIENT_1,
            ModSounds.TOE_AMBIENT_2,
            ModSounds.TOE_AMBIENT_3,
            ModSounds.TOE_AMBIENT_4,
            ModSounds.TOE_AMBIENT_5,
    };

    // State
    private OneShotMusicInstance currentAmbient = null;
    private int delayTicks = 100;           // short initial grace period after joining
    /**
     * -1 means nothing has played yet, so the first pick in playNextAmbient takes whatever index
     * it draws first.
     */
    private int lastPlayedIdx = -1;

    // Desmond boss fight state
    private int desmondDeathCountdown = -1;
    private OneShotMusicInstance deathTheme = null;
    private boolean desmondDefeated = false;

    public static ToeWorldMusicManager getInstance() {
        if (INSTANCE == null) INSTANCE = new ToeWorldMusicManager();
        return INSTANCE;
    }

    /** Called when Desmond dies to start the death sequence */
    public void onDesmondDeath() {
        desmondDefeated = true;
        // Countdown states: -1 idle, above 0 counting down, 0 ready to start the theme, -2 theme
        // already started.
        desmondDeathCountdown = 200; // 10 seconds of silence before the death theme
        stopCurrentAmbient(); 
    }

    public void tick() {
        var client = class_310.method_1551();
        // With no player or no world there is nothing to play for, so every sound and timer is
        // reset.
        if (client.field_1724 == null || client.field_1687 == null) { stopAll(); return; }

        boolean inToeDim = client.field_1687.method_27983() == ModDimensions.TOE_DIMENSION_KEY;

        // FULL RESET while outside the TOE dimension
        if (!inToeDim) {
            stopAll();
            // Leaving the dimension drops a pending death sequence; the death theme does not play
            // on return.
            desmondDefeated = false;
            return;
        }

        // ── Desmond death sequence ─────────────────────────────────────────────
        if (desmondDeathCountdown > 0) {
            desmondDeathCountdown--;
            stopCurrentAmbient(); 
            return;
        }

        // Runs only on the tick the countdown reaches 0. Setting it to -2 afterwards stops this
        // branch from starting the theme a second time.
        if (desmondDefeated && deathTheme == null && desmondDeathCountdown == 0) {
            // Start the Death Theme exactly once
            deathTheme = new OneShotMusicInstance(ModSounds.DESMOND_DEATH_THEME);
            client.method_1483().method_4873(deathTheme);
            desmondDeathCountdown = -2; 
            return;
        }

        if (deathTheme != null) {
            // A track counts as finished once it is marked done or the sound manager no longer
            // reports it as playing.
            boolean themeDone = deathTheme.method_4793() || !client.method_1483().method_4877(deathTheme);
            if (!themeDone) return;
            
            // Music finished! NOW flush the defeated flag
            deathTheme = null;
            desmondDefeated = false;
            desmondDeathCountdown = -1;
            // After the death theme, ambient music waits 200 ticks before it resumes.
            delayTicks = 200; 
            return;
        }

        // ── Boss music check ──────────────────────────────────────────────────
        if (BossMusicManager.getInstance().isPlayingMusic()) {
            // delayTicks is not counted down while boss music plays, so the wait resumes where it
            // stopped.
            stopCurrentAmbient();
            return;
        }

        // ── Ambient loop ──────────────────────────────────────────────────────
        if (currentAmbient != null) {
            boolean done = currentAmbient.method_4793() || !client.method_1483().method_4877(currentAmbient);
            if (done) {
                currentAmbient = null;
                // The delay lands between 6000 and 24000 ticks, which the class comment gives as
                // 5-20 minutes.
                delayTicks = 6000 + client.field_1724.method_59922().method_43048(18001);
            }
        }

        if (currentAmbient == null) {
            if (delayTicks > 0) { delayTicks--; }
            else playNextAmbient(client);
        }
    }

    private void playNextAmbient(class_310 client) {
        int count = AMBIENT_TRACKS.length;
        int newIdx = lastPlayedIdx;
        int retries = 0;
        // Up to 10 draws avoid repeating the last track. With 5 tracks, a repeat still happens if
        // all 10 draws match, a chance of (1/5)^10.
        while (newIdx == lastPlayedIdx && retries < 10) {
            newIdx = client.field_1724.method_59922().method_43048(count);
            retries++;
        }
        lastPlayedIdx = newIdx;
        currentAmbient = new OneShotMusicInstance(AMBIENT_TRACKS[newIdx]);
        client.method_1483().method_4873(currentAmbient);
    }

    private void stopCurrentAmbient() {
        if (currentAmbient != null) {
            // Marked done first, so method_4793 reports it finished even before the manager drops
            // it.
            currentAmbient.markDone();
            class_310.method_1551().method_1483().method_4870(currentAmbient);
            currentAmbient = null;
        }
    }

    private void stopAll() {
        stopCurrentAmbient();
        if (deathTheme != null) {
            deathTheme.markDone();
            class_310.method_1551().method_1483().method_4870(deathTheme);
            deathTheme = null;
        }
        desmondDeathCountdown = -1;
        delayTicks = 100;
    }

    @Environment(EnvType.CLIENT)
    static class OneShotMusicInstance extends class_1102 implements class_1117 {
        private boolean done = false;
        OneShotMusicInstance(class_3414 sound) {
            // Every track is built with the same fixed settings. The instance never changes itself
            // afterwards.
            super(sound, class_3419.field_15253, class_1113.method_43221());
            this.field_5446 = false;
            this.field_5451 = 0;
            this.field_5442 = 1.0f;
            this.field_5441 = 1.0f;
            this.field_18936 = true;
        }
        public boolean method_4793() { return done; }
        public void markDone() { done = true; this.field_5446 = false; }
        /**
         * Empty per-tick update; only markDone ends an instance early.
         */
        @Override public void method_16896() {}
    }
}
