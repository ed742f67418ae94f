/*
 * Replaces the client's fog setup while the camera is in a fluid tagged grippers:blood, or while
 * the loaded world is the grippers:toe dimension. The handler runs at the start of method_3211 and
 * checks blood first, so blood fog wins inside the toe dimension. It writes the fog values
 * straight to RenderSystem and cancels the original so they are not overwritten. In any other case
 * the original runs unchanged.
 */
package org.telralia.grippers.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4184;
import net.minecraft.class_6854;
import net.minecraft.class_6862;
import net.minecraft.class_758;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BloodFogMixin {

    private static final class_6862<class_3611> BLOOD =
            class_6862.method_40092(class_7924.field_41270, class_2960.method_60655("grippers", "blood"));

    private static boolean isInBlood() {
        class_310 client = class_310.method_1551();
        // The camera comes from field_1773 and the fluid lookup needs the world, so before either
        // exists no blood fog is applied.
        if (client.field_1687 == null || client.field_1773 == null) return false;
        class_4184 camera = client.field_1773.method_19418();
        // Only the block holding the camera position is sampled, so the fog follows the view
        // rather than the entity's body.
        class_3610 state = client.field_1687.method_8316(camera.method_19328());
        return state.method_15767(BLOOD);
    }

    private static boolean isInToeDimension() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return false;
        return client.field_1687.method_27983().method_29177()
                .equals(class_2960.method_60655("grippers", "toe"));
    }

    @Inject(method = "method_3211", at = @At("HEAD"), cancellable = true)
    private static void bloodFog(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta, CallbackInfo ci) {
        if (isInBlood()) {
            // A negative start with an end of 3.5 leaves almost no visible distance, compared with
            // 0 to 64 in the toe dimension below.
            RenderSystem.setShaderFogStart(-2.0F);
            RenderSystem.setShaderFogEnd(3.5F);
            RenderSystem.setShaderFogShape(class_6854.field_36350);
            RenderSystem.setShaderFogColor(0.3F, 0.01F, 0.01F, 1.0F);
            ci.cancel();
        } else if (isInToeDimension()) {
            RenderSystem.setShaderFogStart(0.0F);
            RenderSystem.setShaderFogEnd(64.0F);
            RenderSystem.setShaderFogShape(class_6854.field_36350);
            RenderSystem.setShaderFogColor(0.2F, 0.02F, 0.02F, 1.0F);
            ci.cancel();
        }
    }
}
