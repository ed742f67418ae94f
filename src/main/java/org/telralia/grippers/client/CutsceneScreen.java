package org.telralia.grippers.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.Grippers;
import org.telralia.grippers.network.CutscenePayloads;

/**
 * Full-screen cutscene player.
 * Frames live at: config/grippers/cutscene/frame_00000.png etc.
 *
 * Buffer strategy:
 *   - Keep BUFFER_SIZE textures loaded at once
 *   - Once playback is past the middle of the buffer, drop the oldest frame
 *     and load the next one
 *   - Never load more than BUFFER_SIZE textures simultaneously
 *
 * Timing:
 *   - Video plays at TARGET_FPS
 *   - Progress bar shows how many chunks around the player are loaded
 *
 * Skip logic:
 *   - Only possible once the world is ready
 *   - Must HOLD ENTER for SKIP_HOLD_TICKS (~2s) to skip
 *   - Closes by itself when the video is over (or there are no frames)
 *     and the world is ready
 */
@Environment(EnvType.CLIENT)
public class CutsceneScreen extends class_437 {

    // ─── Constants ────────────────────────────────────────────────────────────

    private static final int   TARGET_FPS          = 24;
    /**
     * Caps how many decoded frame textures are held at once.
     */
    private static final int   BUFFER_SIZE         = 30;
    /**
     * Radius in chunks; 5 checks an 11 x 11 = 121 chunk square around the player.
     */
    private static final int   CHUNK_CHECK_RADIUS  = 5;
    /** Hold ENTER this many ticks to skip once the world is ready. 40 = 2 seconds. */
    private static final int   SKIP_HOLD_TICKS      = 40;

    // ─── State ────────────────────────────────────────────────────────────────

    private List<Path> framePaths            = Collections.emptyList();
    private int        totalFrames           = 0;
    private boolean    hasFrames             = false;

    // ── Texture buffer: slots hold frame textures in order ─────────────────
    private final class_2960[] loadedIds      = new class_2960[BUFFER_SIZE];
    private final class_1043[] loadedTextures = new class_1043[BUFFER_SIZE];
    /** Which frame index is loaded in slot 0 */
    private int bufferStart = 0;
    /** How many contiguous frames are currently buffered (from bufferStart) */
    private int bufferCount = 0;

    private int  currentFrame   = 0;
    private long lastFrameTime  = 0;
    /**
     * At 24 FPS this is 41,666,666 ns per frame.
     */
    private long frameIntervalNs;

    private float   loadProgress   = 0.0f;
    private boolean worldReady     = false;
    private int     enterHeldTicks = 0;   // how long ENTER has been held
    private boolean finished       = false;
    /**
     * Screen ticks; drives the 60-tick no-frames timeout and the text animations.
     */
    private int     tickCount      = 0;

    // ─── Constructor ──────────────────────────────────────────────────────────

    public CutsceneScreen() {
        super(class_2561.method_43470("Toe World"));
        this.frameIntervalNs = 1_000_000_000L / TARGET_FPS;
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        super.method_25426();

        // Relative path; if the directory is missing, hasFrames stays false and the loading
        // fallback is drawn instead.
        Path configDir = Path.of("config", "grippers", "cutscene");
        if (Files.isDirectory(configDir)) {
            try (DirectoryStream<Path> stream =
                         Files.newDirectoryStream(configDir, "frame_*.png")) {
                List<Path> found = new ArrayList<>();
                for (Path p : stream) found.add(p);
                // Name order is play order, so frame numbers must be zero-padded to one width;
                // frame_10 would sort before frame_2.
                Collections.sort(found);
                this.framePaths  = found;
                this.totalFrames = found.size();
                this.hasFrames   = totalFrames > 0;
            } catch (IOException e) {
                // A read error leaves framePaths empty and hasFrames false.
                Grippers.LOGGER.warn("[Cutscene] Could not read frames dir: {}", e.getMessage());
            }
        }

        if (hasFrames) {
            // Init runs again when the window is resized, so the buffer refills the frames it held
            // (from frame 0 on opening).
            preloadBuffer(bufferStart);
            // The frame clock starts once the buffer is loaded, so the first interval is not eaten
            // by buffer loading.
            lastFrameTime = System.nanoTime();
        }

        Grippers.LOGGER.info("[Cutscene] Screen opened. {} frames found.", totalFrames);
    }

    // ─── Buffer management ────────────────────────────────────────────────────

    /**
     * Load up to BUFFER_SIZE frames starting at startFrame into the texture slots.
     * Releases any textures from the previous buffer first.
     */
    private void preloadBuffer(int startFrame) {
        // Release all current slots
        for (int i = 0; i < BUFFER_SIZE; i++) releaseSlot(i);

        bufferStart = startFrame;
        bufferCount = 0;

        // Clamped so a video shorter than BUFFER_SIZE fills only part of the slots.
        int end = Math.min(startFrame + BUFFER_SIZE, totalFrames);
        for (int f = startFrame; f < end; f++) {
            int slot = f - startFrame;
            loadFrameIntoSlot(slot, f);
            bufferCount++;
        }
    }

    /**
     * Called whenever playback moves to the next frame: if currentFrame is past
     * the midpoint of the buffer, shift the buffer forward by one frame.
     */
    private void advanceBuffer() {
        // Shifts once playback reaches slot 15 (BUFFER_SIZE / 2) while unbuffered frames remain;
        // from then on each new frame causes one shift.
        int framePosInBuffer = currentFrame - bufferStart;
        if (framePosInBuffer >= BUFFER_SIZE / 2 && bufferStart + bufferCount < totalFrames) {
            // Drop the oldest frame and shift the rest down one slot
            releaseSlot(0);
            // Slot i must always hold frame bufferStart + i; shifting the arrays keeps that
            // mapping after bufferStart++.
            System.arraycopy(loadedIds, 1, loadedIds, 0, BUFFER_SIZE - 1);
            System.arraycopy(loadedTextures, 1, loadedTextures, 0, BUFFER_SIZE - 1);
            loadedIds[BUFFER_SIZE - 1] = null;
            loadedTextures[BUFFER_SIZE - 1] = null;
            bufferStart++;

            // Load the next frame into the freed last slot
            int nextFrame = bufferStart + bufferCount - 1;
            if (nextFrame < totalFrames) {
                loadFrameIntoSlot(bufferCount - 1, nextFrame);
            } else {
                bufferCount--;
            }
        }
    }

    /**
     * Each frame registers under an id containing its index. On a read failure the slot stays
     * empty and that frame shows only the black background.
     */
    private void loadFrameIntoSlot(int slot, int frameIndex) {
        try (InputStream is = Files.newInputStream(framePaths.get(frameIndex))) {
            class_1011 image = class_1011.method_4309(is);
            class_1043 tex = new class_1043(image);
            class_2960 id  = class_310.method_1551().method_1531()
                    .method_4617("grippers_cutscene_" + frameIndex, tex);
            loadedTextures[slot] = tex;
            loadedIds[slot]       = id;
        } catch (IOException e) {
            Grippers.LOGGER.warn("[Cutscene] Failed to load frame {}: {}", frameIndex, e.getMessage());
            loadedTextures[slot] = null;
            loadedIds[slot]       = null;
        }
    }

    /**
     * Closes the texture and unregisters its id; empty slots are skipped, so releasing every slot
     * is always allowed.
     */
    private void releaseSlot(int slot) {
        if (loadedTextures[slot] != null) { loadedTextures[slot].close(); loadedTextures[slot] = null; }
        if (loadedIds[slot]      != null) { class_310.method_1551().method_1531().method_4615(loadedIds[slot]); loadedIds[slot] = null; }
    }

    // ─── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void method_25393() {
        super.method_25393();
        tickCount++;

        // Runs first so the skip checks below see this tick's worldReady.
        updateLoadProgress();

        // ── Skip input ────────────────────────────────────────────────────
        // Check if the skip input (key binding or ENTER) is held this tick, once the world is ready
        boolean enterDown = worldReady
                && (class_310.method_1551().field_1690.field_1894.method_1434()
                || (field_22787 != null && field_22787.field_1690 != null
                && class_3675.method_15987(
                class_310.method_1551().method_22683().method_4490(),
                GLFW.GLFW_KEY_ENTER)));

        // Any tick without the key resets the count, so the 40 ticks must be held without a break.
        if (enterDown) {
            enterHeldTicks++;
        } else {
            enterHeldTicks = 0;
        }

        // Skip conditions:
        //  A) World ready AND user has held ENTER long enough
        //  B) Video finished (played all frames) AND world ready
        //  C) No frames at all AND world ready AND screen open for 3+ seconds
        boolean videoOver = hasFrames && currentFrame >= totalFrames - 1;
        boolean canSkip = (worldReady && enterHeldTicks >= SKIP_HOLD_TICKS)
                || (videoOver && worldReady)
                || (!hasFrames && worldReady && tickCount > 60);

        if (canSkip) dismiss();
    }

    private void updateLoadProgress() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) { loadProgress = 0f; return; }

        // Shifting right by 4 turns block coordinates into chunk coordinates (16 blocks per
        // chunk), flooring negative values too.
        int pChunkX = mc.field_1724.method_24515().method_10263() >> 4;
        int pChunkZ = mc.field_1724.method_24515().method_10260() >> 4;

        int total = 0, loaded = 0;
        for (int dx = -CHUNK_CHECK_RADIUS; dx <= CHUNK_CHECK_RADIUS; dx++)
            for (int dz = -CHUNK_CHECK_RADIUS; dz <= CHUNK_CHECK_RADIUS; dz++) {
                total++;
                if (mc.field_1687.method_2935().method_21730(pChunkX + dx, pChunkZ + dz) != null)
                    loaded++;
            }

        loadProgress = total > 0 ? (float) loaded / total : 0f;
        // 95% of 121 chunks means at least 115 must be loaded.
        worldReady   = loadProgress >= 0.95f;
    }

    // ─── Render ───────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Slots are released on dismiss, so nothing is drawn afterwards.
        if (finished) return;
        int w = this.field_22789, h = this.field_22790;

        // Black fill shows through whenever a frame slot is empty.
        context.method_25294(0, 0, w, h, 0xFF000000);

        if (hasFrames) {
            renderVideoFrame(context, w, h);
        } else {
            renderLoadingFallback(context, w, h);
        }

        renderProgressBar(context, w, h);
        renderSkipPrompt(context, w, h);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderVideoFrame(class_332 context, int w, int h) {
        long now = System.nanoTime();
        // Advances at most one frame per render call; when renders come slower than 24 per second
        // the video slows down instead of dropping frames.
        if (now - lastFrameTime >= frameIntervalNs && currentFrame < totalFrames - 1) {
            currentFrame++;
            lastFrameTime = now;
            advanceBuffer();
        }

        // Slot position comes from the bufferStart mapping; a position outside the buffer or an
        // empty slot draws no frame.
        int slot = currentFrame - bufferStart;
        if (slot >= 0 && slot < BUFFER_SIZE && loadedIds[slot] != null) {
            RenderSystem.setShaderTexture(0, loadedIds[slot]);
            // drawTexture(id, x, y, u, v, regionW, regionH, textureW, textureH)
            context.method_25290(loadedIds[slot], 0, 0, 0.0f, 0.0f, w, h, w, h);
        }
    }

    private void renderLoadingFallback(class_332 context, int w, int h) {
        float pulse = (float)(0.7 + 0.3 * Math.sin(tickCount * 0.05));
        // pulse stays within 0.4 to 1.0, so alpha ranges 102 to 255 and the title never fully
        // fades.
        int alpha = (int)(pulse * 255) << 24;
        int titleColor = 0x00CC3333 | alpha;
        String title = "Entering the Toe World...";
        int titleWidth = this.field_22793.method_1727(title);
        context.method_51433(this.field_22793, title,
                (w - titleWidth) / 2, h / 2 - 20, titleColor, true);
        // Zero to three dots, changing every 10 ticks.
        int dots = (tickCount / 10) % 4;
        String subtitle = "Generating terrain" + ".".repeat(dots);
        int subWidth = this.field_22793.method_1727(subtitle);
        context.method_51433(this.field_22793, subtitle,
                (w - subWidth) / 2, h / 2 + 5, 0xFFAAAAAA, false);
    }

    private void renderProgressBar(class_332 context, int w, int h) {
        int barW = (int)(w * 0.6);
        int barH = 6;
        int barX = (w - barW) / 2;
        int barY = h - 30;

        context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF333333);
        context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF111111);

        int fillW = (int)(barW * loadProgress);
        int barColor = worldReady ? 0xFF44DD44 : 0xFF8B0000;
        context.method_25294(barX, barY, barX + fillW, barY + barH, barColor);

        // Rounds to a whole percent, e.g. 0.956 shows as 96%.
        String pct = String.format("%.0f%%", loadProgress * 100);
        int pctW = this.field_22793.method_1727(pct);
        context.method_51433(this.field_22793, pct,
                (w - pctW) / 2, barY - 12, 0xFFCCCCCC, true);
    }

    private void renderSkipPrompt(class_332 context, int w, int h) {
        if (!worldReady) return;

        if (enterHeldTicks > 0) {
            // Show a filling hold indicator
            float progress = Math.min(1.0f, enterHeldTicks / (float) SKIP_HOLD_TICKS);
            String label = "Skipping...";
            int labelW = this.field_22793.method_1727(label);
            context.method_51433(this.field_22793, label,
                    (w - labelW) / 2, h - 58, 0xFFFFFF00, true);

            // Draw hold-progress bar
            int barW = 100, barH = 6;
            int barX = (w - barW) / 2, barY = h - 46;
            context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF666666);
            context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF222222);
            int fillW = (int)(barW * progress);
            context.method_25294(barX, barY, barX + fillW, barY + barH, 0xFFFFFF00);
        } else {
            // Prompt: hold ENTER to skip
            boolean visible = (tickCount / 15) % 2 == 0;
            if (visible) {
                String prompt = "Hold [ENTER] to skip";
                int promptW = this.field_22793.method_1727(prompt);
                context.method_51433(this.field_22793, prompt,
                        (w - promptW) / 2, h - 50, 0xFFFFFF00, true);
            }
        }
    }

    // ─── Dismiss ──────────────────────────────────────────────────────────────

    private void dismiss() {
        // Tick and close can both call this; the guard sends the finish payload only once.
        if (finished) return;
        finished = true;
        // Textures are released before the screen is cleared.
        for (int i = 0; i < BUFFER_SIZE; i++) releaseSlot(i);
        ClientPlayNetworking.send(new CutscenePayloads.CutsceneFinishPayload());
        class_310.method_1551().method_1507(null);
        Grippers.LOGGER.info("[Cutscene] Dismissed.");
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public void method_25419() {
        // Closing only dismisses once the world is ready
        if (worldReady || finished) dismiss();
    }
}
