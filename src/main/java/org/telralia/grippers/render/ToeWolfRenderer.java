/*
 * Renders the toe wolf through GeckoLib using a ToeWolfModel, with one texture shared by all toe
 * wolves.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

import org.telralia.grippers.entity.ToeWolfEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class ToeWolfRenderer extends GeoEntityRenderer<ToeWolfEntity> {
    /**
     * Same path as the texture resource of ToeWolfModel, built once instead of on each
     * getTextureLocation call.
     */
    private static final class_2960 TEXTURE =
        class_2960.method_60655("grippers", "textures/entity/toe_animals/wolf.png");

    public ToeWolfRenderer(class_5617.class_5618 ctx) {
        super(ctx, new ToeWolfModel());
    }

    @Override
    public class_2960 getTextureLocation(ToeWolfEntity entity) {
        return TEXTURE;
    }
}
