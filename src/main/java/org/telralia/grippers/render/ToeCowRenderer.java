/*
 * Renders the cow entity with GeckoLib through a ToeCowModel made for each renderer. Its texture
 * override returns one constant that matches the model's texture path.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

import org.telralia.grippers.entity.ToeCowEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class ToeCowRenderer extends GeoEntityRenderer<ToeCowEntity> {

    private static final class_2960 TEXTURE =
        class_2960.method_60655("grippers", "textures/entity/toe_animals/cow.png");

    public ToeCowRenderer(class_5617.class_5618 ctx) {
        // Each renderer owns its own model instance.
        super(ctx, new ToeCowModel());
    }

    @Override
    public class_2960 getTextureLocation(ToeCowEntity entity) {
        return TEXTURE;
    }
}
