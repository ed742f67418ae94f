/*
 * Builds a GeckoLib armor renderer for one gnome helmet variant. The model id is "armor/<id>" in
 * the grippers namespace, and the texture lookup is overridden to return
 * "textures/item/armor/<id>.png". Each call creates a new renderer and model.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.telralia.grippers.item.GnomeHelmetItem;
import org.telralia.grippers.item.GnomeVariant;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

@Environment(EnvType.CLIENT)
public class GnomeHelmetRenderers {

    /**
     * Creates a per-variant armor renderer that forces the correct texture,
     * bypassing DefaultedItemGeoModel's default texture lookup entirely.
     */
    public static GeoArmorRenderer<GnomeHelmetItem> createRenderer(GnomeVariant variant) {
        // The id is built once per call and captured by the anonymous model, so every texture
        // lookup returns it whatever animatable is passed.
        class_2960 textureId = class_2960.method_60655("grippers",
                "textures/item/armor/" + variant.getId() + ".png");
        return new GeoArmorRenderer<>(new DefaultedItemGeoModel<GnomeHelmetItem>(class_2960.method_60655("grippers", "armor/" + variant.getId())) {
            @Override
            public class_2960 getTextureResource(GnomeHelmetItem animatable) {
                return textureId;
            }
        });
    }
}
