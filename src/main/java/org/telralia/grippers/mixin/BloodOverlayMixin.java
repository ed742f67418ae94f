/*
 * Draws a red-tinted, scrolling copy of the underwater texture as one quad whenever the camera is
 * in a fluid tagged grippers:blood. It is injected at the start of method_23067 without
 * cancelling, so the original overlay work still runs afterwards. The tint scales with a
 * brightness computed from the world and the block at eyePos, and the texture offset follows two
 * player values. Shader color and blending are reset once the quad is drawn.
 */
package org.telralia.grippers.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4603;
import net.minecraft.class_6862;
import net.minecraft.class_757;
import net.minecraft.class_765;
import net.minecraft.class_7924;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public class BloodOverlayMixin {

    @Unique
    private static final class_2960 UNDERWATER_TEXTURE = class_2960.method_60656("textures/misc/underwater.png");

    @Unique
    private static final class_6862<class_3611> BLOOD =
            class_6862.method_40092(class_7924.field_41270,
                    class_2960.method_60655("grippers", "blood"));

    @Inject(method = "method_23067", at = @At("HEAD"))
    private static void grippers$renderBloodOverlay(class_310 client, class_4587 matrices, CallbackInfo ci) {
        // The player supplies eyePos and the scroll values, and the world and field_1773 are
        // needed for the camera fluid lookup, so all three must exist.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1773 == null) return;

        class_4184 camera = client.field_1773.method_19418();
        class_3610 state = client.field_1687.method_8316(camera.method_19328());

        if (!state.method_15767(BLOOD)) return;

        class_2338 eyePos = class_2338.method_49637(
                client.field_1724.method_23317(),
                client.field_1724.method_23320(),
                client.field_1724.method_23321()
        );
        float brightness = class_765.method_23284(
                client.field_1724.method_37908().method_8597(),
                client.field_1724.method_37908().method_22346(eyePos, 0)
        );
        // Dividing by 64 keeps the shift slow: a value of 128 moves u by -2 and v by 2, half of
        // the 4-unit UV span.
        float uScroll = -client.field_1724.method_36454() / 64.0F;
        float vScroll = client.field_1724.method_36455() / 64.0F;

        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, UNDERWATER_TEXTURE);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Red never drops below 0.55, so the overlay stays visibly red in the dark; brightness 1.0
        // gives 0.9, 0.02, 0.02, and brightness 0.2 gives 0.55, 0.004, 0.004.
        float r = Math.max(0.55f, brightness * 0.9f);
        float g = brightness * 0.02f;
        float b = brightness * 0.02f;

        RenderSystem.setShaderColor(r, g, b, 0.8f);

        Matrix4f identity = new Matrix4f();
        class_287 builder = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1585
        );

        // The quad spans -1 to 1 on both axes under an identity matrix, and its UVs cover 4 units
        // with u running opposite to x, so the corners at x=-1 get u=4.
        builder.method_22918(identity, -1.0f, -1.0f, -0.5f).method_22913(4.0f + uScroll, 4.0f + vScroll);
        builder.method_22918(identity, 1.0f,  -1.0f, -0.5f).method_22913(0.0f + uScroll, 4.0f + vScroll);
        builder.method_22918(identity, 1.0f,   1.0f, -0.5f).method_22913(0.0f + uScroll, 0.0f + vScroll);
        builder.method_22918(identity, -1.0f,  1.0f, -0.5f).method_22913(4.0f + uScroll, 0.0f + vScroll);

        class_286.method_43433(builder.method_60800());

        // Resetting color to white and turning blending off keeps the red tint and blending from
        // leaking into whatever is drawn next.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }
}
