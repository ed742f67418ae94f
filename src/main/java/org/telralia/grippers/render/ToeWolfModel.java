/*
 * Points GeckoLib at the toe wolf's geometry, texture and animation files in the grippers
 * namespace. Geometry and animation use toe_wolf file names, while the texture sits in the
 * toe_animals folder.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.ToeWolfEntity;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class ToeWolfModel extends GeoModel<ToeWolfEntity> {
    @Override
    public class_2960 getModelResource(ToeWolfEntity animatable) {
        return class_2960.method_60655("grippers", "geo/entity/toe_wolf.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ToeWolfEntity animatable) {
        // Ignores the entity, so every toe wolf shares this texture; the TEXTURE constant in
        // ToeWolfRenderer uses the same path.
        return class_2960.method_60655("grippers", "textures/entity/toe_animals/wolf.png");
    }

    @Override
    public class_2960 getAnimationResource(ToeWolfEntity animatable) {
        return class_2960.method_60655("grippers", "animations/entity/toe_wolf.animation.json");
    }
}
