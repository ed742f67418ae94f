/*
 * Points GeckoLib at the pig entity's geometry, texture and animation files in the grippers
 * namespace, with the same paths for every instance.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.ToePigEntity;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class ToePigModel extends GeoModel<ToePigEntity> {

    @Override
    public class_2960 getModelResource(ToePigEntity animatable) {
        // Builds a new identifier on each call; the entity argument is not read.
        return class_2960.method_60655("grippers", "geo/entity/toe_pig.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ToePigEntity animatable) {
        // Same path as ToePigRenderer.TEXTURE.
        return class_2960.method_60655("grippers", "textures/entity/toe_animals/pig.png");
    }

    @Override
    public class_2960 getAnimationResource(ToePigEntity animatable) {
        return class_2960.method_60655("grippers", "animations/entity/toe_pig.animation.json");
    }
}
