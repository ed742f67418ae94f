/*
 * Runs a key-mashing escape while the player is held. Each counted press of the one required key
 * raises a local counter toward 20 and sends a press packet to the server, and a two-tick cooldown
 * separates counted presses. Ticks advance the cooldown and a sine pulse phase. Rendering reads
 * the pulse and the count to draw a pulsing border, an enlarged key cap and a progress bar.
 * Nothing here closes the screen when the count is reached.
 */
package org.telralia.grippers.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.telralia.grippers.network.GrabPayloads;

/**
 * Overlay screen shown when the player is grabbed.
 * Displays a button/key prompt that must be mashed to break free.
 */
@Environment(EnvType.CLIENT)
public class GrabEscapeScreen extends class_437 {

    /**
     * This is a GLFW key code matched against incoming key events; presses of any other key are
     * swallowed without counting.
     */
    private final int requiredKeyCode;
    private final String keyName;
    private int pressCount = 0;
    /**
     * Ticks left before another press can count. An accepted press sets it to 2, and each tick
     * lowers it by one.
     */
    private int pressCooldown = 0;
    private int totalTicks = 0;
    /**
     * Sine phase for every pulsing element. It grows by 0.15 each tick and jumps by 0.5 on each
     * accepted press.
     */
    private float pulsePhase = 0;

    /**
     * Only scales the bar and the counter text. pressCount can go past it, and the bar then stays
     * full.
     */
    public static final int REQUIRED_PRESSES = 20;

    public GrabEscapeScreen(int keyCode) {
        super(class_2561.method_43470("ESCAPE!"));
        this.requiredKeyCode = keyCode;
        this.keyName = getKeyDisplayName(keyCode);
    }

    @Override
    public boolean method_25421() { return false; } // don't pause game

    @Override
    public boolean method_25422() { return false; } // don't close on ESC

    @Override
    public void method_25393() {
        super.method_25393();
        totalTicks++;
        if (pressCooldown > 0) pressCooldown--;
        pulsePhase += 0.15f;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int w = this.field_22789;
        int h = this.field_22790;

        // Darken background with red tint
        context.method_25294(0, 0, w, h, 0x60400000);

        // ─── Pulsing red border ──────────────────────────────────────────────
        float pulse = (float)(Math.sin(pulsePhase) * 0.5 + 0.5);
        // pulse runs from 0 to 1, so the red border's alpha runs from 100 to 180.
        int pulseAlpha = (int)(100 + pulse * 80);
        int borderColor = (pulseAlpha << 24) | 0xFF0000;
        int borderSize = 4;

        // Top
        context.method_25294(0, 0, w, borderSize, borderColor);
        // Bottom
        context.method_25294(0, h - borderSize, w, h, borderColor);
        // Left
        context.method_25294(0, 0, borderSize, h, borderColor);
        // Right
        context.method_25294(w - borderSize, 0, w, h, borderColor);

        // ─── ESCAPE text ─────────────────────────────────────────────────────
        String escapeText = "MASH TO ESCAPE!";
        int textWidth = this.field_22793.method_1727(escapeText);
        context.method_51433(this.field_22793, escapeText,
            (w - textWidth) / 2 + 2, h / 3 - 18, 0x40000000, false);
        context.method_51433(this.field_22793, escapeText,
            (w - textWidth) / 2, h / 3 - 20, 0xFFFF4444, false);

        // ─── Key button ──────────────────────────────────────────────────────
        int centerX = w / 2;
        int centerY = h / 2;
        // The key box swells from 60 to 68 pixels as pulse goes from 0 to 1.
        int boxSize = 60 + (int)(pulse * 8);

        // Glow behind button
        int glowColor = ((64 + (int)(pulse * 48)) << 24) | 0xFFCC00;
        // The glow has an alpha of 64 to 112 on amber and extends 4 pixels past the box on every
        // side.
        context.method_25294(centerX - boxSize / 2 - 4, centerY - boxSize / 2 - 4,
            centerX + boxSize / 2 + 4, centerY + boxSize / 2 + 4, glowColor);

        // Button background
        context.method_25294(centerX - boxSize / 2, centerY - boxSize / 2,
            centerX + boxSize / 2, centerY + boxSize / 2, 0xE0202020);

        // Button border
        int bright = 0xFF00FF00 + ((int)(pulse * 128) << 16);
        // bright adds a red part of 0 to 128 to opaque green, which shifts the border toward
        // yellow-green as pulse rises.
        drawBorder(context, centerX - boxSize / 2, centerY - boxSize / 2,
            centerX + boxSize / 2, centerY + boxSize / 2, bright, 3);

        // Key text
        float scale = 4.0f;
        // Push, move the origin to the box centre, scale by 4, then pop. Drawing at minus half the
        // text width and height then centres the letter, and the scale does not affect later
        // draws.
        context.method_51448().method_22903();
        context.method_51448().method_46416(centerX, centerY, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);
        int keyWidth = this.field_22793.method_1727(keyName);
        context.method_51433(this.field_22793, keyName,
            -keyWidth / 2, -this.field_22793.field_2000 / 2, 0xFFFFFF00, true);
        context.method_51448().method_22909();

        // ─── Progress bar ────────────────────────────────────────────────────
        int barW = 200;
        int barH = 16;
        int barX = (w - barW) / 2;
        int barY = centerY + boxSize / 2 + 20;
        // For example, 14 presses give 0.7 and a 140-pixel fill.
        float progress = Math.min(1.0f, (float) pressCount / REQUIRED_PRESSES);

        // Background
        context.method_25294(barX - 2, barY - 2, barX + barW + 2, barY + barH + 2, 0xFF000000);
        context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF333333);

        // Fill
        int fillWidth = (int)(barW * progress);
        // Green below 0.5, yellow from 0.5, orange above 0.8. For example, 17 presses give 0.85,
        // which is orange.
        int fillColor = progress < 0.5f ? 0xFF44FF44 : 0xFFFFFF44;
        if (progress > 0.8f) fillColor = 0xFFFF8844;
        context.method_25294(barX, barY, barX + fillWidth, barY + barH, fillColor);

        // Progress text
        String countText = pressCount + " / " + REQUIRED_PRESSES;
        int countWidth = this.field_22793.method_1727(countText);
        context.method_51433(this.field_22793, countText,
            (w - countWidth) / 2, barY + 3, 0xFFFFFFFF, true);

        // "Breaking free..." text when close
        if (progress > 0.7f) {
            // This appears from 15 presses on, because 14 gives exactly 0.7, which is not above
            // the threshold.
            String freeText = "BREAKING FREE...";
            int freeWidth = this.field_22793.method_1727(freeText);
            context.method_51433(this.field_22793, freeText,
                (w - freeWidth) / 2, barY + barH + 8, 0xFFFF8844, true);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A press that arrives while the cooldown is running is dropped entirely and sends no
        // packet.
        if (keyCode == requiredKeyCode && pressCooldown <= 0) {
            pressCount++;
            pressCooldown = 2; // anti-spam cooldown
            ClientPlayNetworking.send(new GrabPayloads.GrabKeyPressPayload());
            pulsePhase += 0.5f; // visual flair
        }
        return true; // consume all key presses
    }

    /**
     * The four strips are drawn inside the rectangle, so thickness eats into the box rather than
     * enlarging it. The corners are painted twice.
     */
    private void drawBorder(class_332 ctx, int x1, int y1, int x2, int y2, int color, int thickness) {
        ctx.method_25294(x1, y1, x2, y1 + thickness, color);        // top
        ctx.method_25294(x1, y2 - thickness, x2, y2, color);        // bottom
        ctx.method_25294(x1, y1, x1 + thickness, y2, color);        // left
        ctx.method_25294(x2 - thickness, y1, x2, y2, color);        // right
    }

    /**
     * GLFW codes for A to Z equal their ASCII capitals, so the cast yields the letter. Every other
     * key shows as a question mark.
     */
    private static String getKeyDisplayName(int glfwKey) {
        if (glfwKey >= GLFW.GLFW_KEY_A && glfwKey <= GLFW.GLFW_KEY_Z) {
            return String.valueOf((char) glfwKey);
        }
        return "?";
    }
}
