/*
 * Builds a GeckoLib armor renderer for one armor piece from its model name. The model id is
 * "armor/" plus that name in the grippers namespace. The texture lookup is overridden so every
 * piece uses the same toe_armor.png. Each call creates a new renderer and a new model.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.item.ToeArmorItem;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * 全ピース共通の GeoArmorRenderer ファクトリ。
 * モデル名を渡すだけで DefaultedItemGeoModel を構築し、
 * テクスチャは全ピース共通の toe_armor.png を使用する。
 */
@Environment(EnvType.CLIENT)
public class ToeArmorRenderers {

    private static final class_2960 SHARED_TEXTURE =
        class_2960.method_60655("grippers", "textures/item/armor/toe_armor.png");

    /**
     * @param modelName 例: "toe_helmet"（"armor/" 配下のモデル名）
     */
    public static GeoArmorRenderer<ToeArmorItem> createRenderer(String modelName) {
        return new GeoArmorRenderer<>(new DefaultedItemGeoModel<ToeArmorItem>(
            class_2960.method_60655("grippers", "armor/" + modelName)) {
            // Replaces the defaulted texture lookup and ignores the animatable, so every piece
            // returns SHARED_TEXTURE.
            @Override public class_2960 getTextureResource(ToeArmorItem animatable) {
                return SHARED_TEXTURE;
            }
        });
    }
}
