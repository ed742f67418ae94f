/*
 * Points GeckoLib at the toe walker's geometry, texture and animation files in the grippers
 * namespace. Each getter ignores its entity and builds the identifier anew on each call, so all
 * toe walkers share one asset set.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.ToeWalkerEntity;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class ToeWalkerModel extends GeoModel<ToeWalkerEntity> {
    @Override
    public class_2960 getModelResource(ToeWalkerEntity animatable) {
        return class_2960.method_60655("grippers", "geo/entity/toewalker.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ToeWalkerEntity animatable) {
        // Matches the TEXTURE path in ToeWalkerRenderer; change both together.
        return class_2960.method_60655("grippers", "textures/entity/toewalker.png");
    }

    @Override
    public class_2960 getAnimationResource(ToeWalkerEntity animatable) {
        return class_2960.method_60655("grippers", "animations/entity/toewalker.animation.json");
    }
}
