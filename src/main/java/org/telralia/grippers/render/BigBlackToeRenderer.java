/*
 * Draws BigBlackToeEntity through GeckoLib with BigBlackToeModel, enlarged 1.8 times and darkened
 * while the entity reports armor left. All the work is in preRender, which adjusts the pose and
 * colour, blanks two entity timers around the base call, then puts them back.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;
import org.telralia.grippers.entity.BigBlackToeEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class BigBlackToeRenderer extends GeoEntityRenderer<BigBlackToeEntity> {

    /**
     * Applied to the pose before the base preRender runs, so every bone the base draws is scaled
     * with it.
     */
    private static final float MODEL_SCALE = 1.8f;

    public BigBlackToeRenderer(class_5617.class_5618 ctx) {
        super(ctx, new BigBlackToeModel());
        this.field_4673 = 0.9f;
    }

    @Override
    public void preRender(
            class_4587 poseStack,
            BigBlackToeEntity entity,
            BakedGeoModel model,
            @Nullable class_4597 bufferSource,
            @Nullable class_4588 buffer,
            boolean isReRender,
            float partialTick,
            int packedLight,
            int packedOverlay,
            int colour
    ) {
        poseStack.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        // While the armor is up, tint the model dark.
        if (entity.getArmorHp() > 0) {
            // Keeps alpha and scales each colour channel by its own factor; opaque white
            // 0xFFFFFFFF gives red 89, green 51 and blue 127, packed back as 0xFF59337F.
            int a = (colour >> 24) & 0xFF;
            int r = (int) (((colour >> 16) & 0xFF) * 0.35);
            int g = (int) (((colour >> 8) & 0xFF) * 0.20);
            int b = (int) ((colour & 0xFF) * 0.50);
            colour = (a << 24) | (r << 16) | (g << 8) | b;
        }

        // Hide the death and hurt timers from the base renderer for this pass, then restore them.
        int savedDeath = entity.field_6213;
        int savedHurt  = entity.field_6235;
        entity.field_6213 = 0;
        entity.field_6235 = 0;

        // Runs with both timers at zero; the restore below must follow it so the entity keeps its
        // real values after this frame.
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);

        entity.field_6213 = savedDeath;
        entity.field_6235 = savedHurt;
    }
}
