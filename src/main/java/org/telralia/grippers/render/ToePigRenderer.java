/*
 * Renders the pig entity with GeckoLib through a ToePigModel made for each renderer. Its texture
 * override returns one constant that matches the model's texture path.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

import org.telralia.grippers.entity.ToePigEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class ToePigRenderer extends GeoEntityRenderer<ToePigEntity> {

    private static final class_2960 TEXTURE =
        class_2960.method_60655("grippers", "textures/entity/toe_animals/pig.png");

    public ToePigRenderer(class_5617.class_5618 ctx) {
        // Each renderer owns its own model instance.
        super(ctx, new ToePigModel());
    }

    @Override
    public class_2960 getTextureLocation(ToePigEntity entity) {
        return TEXTURE;
    }
}
