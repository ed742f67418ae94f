/*
 * Points GeckoLib at the cow entity's geometry, texture and animation files in the grippers
 * namespace, with the same paths for every instance.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.ToeCowEntity;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class ToeCowModel extends GeoModel<ToeCowEntity> {

    @Override
    public class_2960 getModelResource(ToeCowEntity animatable) {
        // Builds a new identifier on each call; the entity argument is not read.
        return class_2960.method_60655("grippers", "geo/entity/toe_cow.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ToeCowEntity animatable) {
        // Same path as ToeCowRenderer.TEXTURE.
        return class_2960.method_60655("grippers", "textures/entity/toe_animals/cow.png");
    }

    @Override
    public class_2960 getAnimationResource(ToeCowEntity animatable) {
        return class_2960.method_60655("grippers", "animations/entity/toe_cow.animation.json");
    }
}
