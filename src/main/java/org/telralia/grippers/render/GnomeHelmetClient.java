/*
 * Supplies the armor renderer for GnomeHelmetItem stacks in the field_6169 slot and returns the
 * model it was given for any other item or slot. A single renderer is kept and is rebuilt only
 * when the helmet's variant differs from the one it was built for.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import org.telralia.grippers.item.GnomeHelmetItem;
import org.telralia.grippers.item.GnomeVariant;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

@Environment(EnvType.CLIENT)
public class GnomeHelmetClient implements GeoRenderProvider {

    private GeoArmorRenderer<GnomeHelmetItem> renderer;
    private GnomeVariant cachedVariant;

    @Override
    public <T extends class_1309> class_572<?> getGeoArmorRenderer(
            T entityLiving, class_1799 itemStack, class_1304 armorSlot,
            class_572<T> original) {

        if (!(itemStack.method_7909() instanceof GnomeHelmetItem item)) return original;
        if (armorSlot != class_1304.field_6169) return original;

        GnomeVariant variant = item.getVariant();

        // Only one renderer is cached, so switching back and forth between two variants rebuilds
        // it on every switch.
        if (renderer == null || cachedVariant != variant) {
            renderer = GnomeHelmetRenderers.createRenderer(variant);
            cachedVariant = variant;
        }

        return renderer;
    }
}
