/*
 * Points GeckoLib at the sheep entity's geometry, texture and animation files in the grippers
 * namespace, with the same paths for every instance.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.ToeSheepEntity;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class ToeSheepModel extends GeoModel<ToeSheepEntity> {

    @Override
    public class_2960 getModelResource(ToeSheepEntity animatable) {
        // Builds a new identifier on each call; the entity argument is not read.
        return class_2960.method_60655("grippers", "geo/entity/toe_sheep.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ToeSheepEntity animatable) {
        // Texture path is fixed, so every sheep instance uses the same image.
        return class_2960.method_60655("grippers", "textures/entity/toe_animals/sheep.png");
    }

    @Override
    public class_2960 getAnimationResource(ToeSheepEntity animatable) {
        return class_2960.method_60655("grippers", "animations/entity/toe_sheep.animation.json");
    }
}
