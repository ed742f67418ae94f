/*
 * Points GeckoLib at the chicken entity's geometry, texture and animation files in the grippers
 * namespace. It returns the same paths for every entity instance.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.ToeChickenEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * ToeChickenEntityのGeckoLibモデル・テクスチャ・アニメーションリソースを指定するModelクラス。
 */
@Environment(EnvType.CLIENT)
public class ToeChickenModel extends GeoModel<ToeChickenEntity> {

    @Override
    public class_2960 getModelResource(ToeChickenEntity animatable) {
        // Builds a new identifier on each call; the entity argument is not read.
        return class_2960.method_60655("grippers", "geo/entity/toe_chicken.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ToeChickenEntity animatable) {
        // Same path as ToeChickenRenderer.TEXTURE, so both lookups resolve to the same image.
        return class_2960.method_60655("grippers", "textures/entity/toe_animals/chicken.png");
    }

    @Override
    public class_2960 getAnimationResource(ToeChickenEntity animatable) {
        return class_2960.method_60655("grippers", "animations/entity/toe_chicken.animation.json");
    }
}
