/*
 * Supplies GeckoLib with the geometry, texture and animation files for BigBlackToeEntity, all in
 * the grippers namespace. Each method ignores its entity argument, so every instance shares one
 * model, skin and animation set.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.entity.BigBlackToeEntity;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class BigBlackToeModel extends GeoModel<BigBlackToeEntity> {

    @Override
    public class_2960 getModelResource(BigBlackToeEntity entity) {
        return class_2960.method_60655("grippers", "geo/entity/bbt.geo.json");
    }

    @Override
    public class_2960 getTextureResource(BigBlackToeEntity entity) {
        return class_2960.method_60655("grippers", "textures/entity/bbt.png");
    }

    @Override
    public class_2960 getAnimationResource(BigBlackToeEntity entity) {
        return class_2960.method_60655("grippers", "animations/entity/bbt.animation.json");
    }
}
