/*
 * Renders the toe walker through GeckoLib using a ToeWalkerModel, and hands back one fixed texture
 * for every toe walker entity.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

import org.telralia.grippers.entity.ToeWalkerEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class ToeWalkerRenderer extends GeoEntityRenderer<ToeWalkerEntity> {
    /**
     * Built once and shared; the path matches the texture resource of ToeWalkerModel.
     */
    private static final class_2960 TEXTURE =
        class_2960.method_60655("grippers", "textures/entity/toewalker.png");

    public ToeWalkerRenderer(class_5617.class_5618 ctx) {
        super(ctx, new ToeWalkerModel());
    }

    @Override
    public class_2960 getTextureLocation(ToeWalkerEntity entity) {
        return TEXTURE;
    }
}
