/*
 * Renders the toe sheep entity through GeckoLib, taking geometry and animation from a
 * ToeSheepModel and giving every instance the one sheep texture held in TEXTURE.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

import org.telralia.grippers.entity.ToeSheepEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class ToeSheepRenderer extends GeoEntityRenderer<ToeSheepEntity> {
    private static final class_2960 TEXTURE =
        class_2960.method_60655("grippers", "textures/entity/toe_animals/sheep.png");

    public ToeSheepRenderer(class_5617.class_5618 ctx) {
        super(ctx, new ToeSheepModel());
    }

    @Override
    public class_2960 getTextureLocation(ToeSheepEntity entity) {
        // The entity argument is ignored, so all toe sheep look the same.
        return TEXTURE;
    }
}
