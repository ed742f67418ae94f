/*
 * Draws the crabs itch meter above the hotbar while the static hasCrabs flag is set, reading the
 * meter from static fields that other code writes. It draws nothing when there is no player or
 * when a screen is open. After onItchSuccess, the fill turns white for a few frames, and above 80%
 * the label blinks a warning.
 */
package org.telralia.grippers.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.telralia.grippers.Grippers;

@Environment(EnvType.CLIENT)
public class CrabsItchHud implements HudRenderCallback {

    public static boolean hasCrabs = false;
    public static int currentMeter = 0;
    public static final int MAX_METER = Grippers.CRABS_MAX_METER;

    private static int flashTicks = 0;

    public static void onItchSuccess() {
        // flashTicks is counted down once per HUD render rather than per tick, so the flash lasts
        // five drawn frames.
        flashTicks = 5;
    }

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        if (!hasCrabs) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1724.method_7325()) return;
        if (client.field_1755 != null) return;

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        int barW = 81;
        int barH = 5;
        // Integer halving makes barW / 2 equal 40, so the 81-pixel bar spans from 40 left of
        // centre to 41 right of it.
        int barX = screenW / 2 - barW / 2;
        int barY = screenH - 70;

        context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF222222);

        float pct = (float) currentMeter / MAX_METER;
        int fillW = (int) (barW * pct);
        // The colour shifts from green through yellow to red. At pct 0.25, r is 127 and g is 255.
        // At 0.75, r is 255 and g is 127.
        int r = pct < 0.5f ? (int)(255 * (pct * 2)) : 255;
        int g = pct < 0.5f ? 255 : (int)(255 * (1 - ((pct - 0.5f) * 2)));
        int color = 0xFF000000 | (r << 16) | (g << 8);

        if (flashTicks > 0) {
            color = 0xFFFFFFFF;
            flashTicks--;
        }

        context.method_25294(barX, barY, barX + fillW, barY + barH, color);
        context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY, 0xFF444444);
        context.method_25294(barX - 1, barY + barH, barX + barW + 1, barY + barH + 1, 0xFF444444);
        context.method_25294(barX - 1, barY, barX, barY + barH, 0xFF444444);
        context.method_25294(barX + barW, barY, barX + barW + 1, barY + barH, 0xFF444444);

        String label = "§c🦀 CRABS — PRESS [I] TO ITCH!";
        // Above 80%, the warning label shows during the first 250 ms of every 500 ms, so it blinks
        // twice a second.
        if (pct > 0.8f && System.currentTimeMillis() % 500 < 250) {
            label = "§4§l⚠ CRABS — SPAM [I] NOW!! ⚠";
        }

        int textW = client.field_1772.method_1727(label);
        context.method_25303(client.field_1772, label, screenW / 2 - textW / 2, barY - 12, 0xFFFF4444);

        String pctText = (int)(pct * 100) + "%";
        int pctW = client.field_1772.method_1727(pctText);
        context.method_25303(client.field_1772, pctText, screenW / 2 - pctW / 2, barY - 1, 0xFFFFFFFF);
    }
}
