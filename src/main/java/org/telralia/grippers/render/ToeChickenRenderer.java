/*
 * Renders the chicken entity with GeckoLib, using a ToeChickenModel created for each renderer for
 * geometry and animation. Its texture override returns a constant that matches the model's texture
 * path, the same for all entities.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

import org.telralia.grippers.entity.ToeChickenEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * ToeChickenEntityのGeckoLibエンティティレンダラー。
 */
@Environment(EnvType.CLIENT)
public class ToeChickenRenderer extends GeoEntityRenderer<ToeChickenEntity> {

    private static final class_2960 TEXTURE =
        class_2960.method_60655("grippers", "textures/entity/toe_animals/chicken.png");

    public ToeChickenRenderer(class_5617.class_5618 ctx) {
        // Each renderer gets its own model instance.
        super(ctx, new ToeChickenModel());
    }

    @Override
    public class_2960 getTextureLocation(ToeChickenEntity entity) {
        return TEXTURE;
    }
}
