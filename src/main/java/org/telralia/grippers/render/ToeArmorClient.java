/*
 * Supplies GeckoLib armor renderers for ToeArmorItem pieces. For each of the four slots in the
 * switch, it builds a renderer through ToeArmorRenderers on the first request and keeps it in that
 * slot's field, so later calls reuse it. Any other item or slot gets the original model back. The
 * cache lives on the instance, so separate instances each build their own renderers.
 */
package org.telralia.grippers.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import org.telralia.grippers.item.ToeArmorItem;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * ToeArmorItem 用の GeoRenderProvider。
 * 各スロットの GeoArmorRenderer は初回要求時に遅延生成する。
 */
@Environment(EnvType.CLIENT)
public class ToeArmorClient implements GeoRenderProvider {

    private GeoArmorRenderer<ToeArmorItem> helmetRenderer;
    private GeoArmorRenderer<ToeArmorItem> chestplateRenderer;
    private GeoArmorRenderer<ToeArmorItem> leggingsRenderer;
    private GeoArmorRenderer<ToeArmorItem> bootsRenderer;

    @Override
    public <T extends class_1309> class_572<?> getGeoArmorRenderer(
            T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {

        // A stack holding any other item falls through to the unchanged model that was passed in.
        if (!(itemStack.method_7909() instanceof ToeArmorItem)) return original;

        return switch (equipmentSlot) {
            case field_6169 -> {
                // Created once per slot; the model name passed here selects which armor geometry
                // that renderer loads.
                if (helmetRenderer == null) helmetRenderer = ToeArmorRenderers.createRenderer("toe_helmet");
                yield helmetRenderer;
            }
            case field_6174 -> {
                if (chestplateRenderer == null) chestplateRenderer = ToeArmorRenderers.createRenderer("toe_chestplate");
                yield chestplateRenderer;
            }
            case field_6172 -> {
                if (leggingsRenderer == null) leggingsRenderer = ToeArmorRenderers.createRenderer("toe_leggings");
                yield leggingsRenderer;
            }
            case field_6166 -> {
                if (bootsRenderer == null) bootsRenderer = ToeArmorRenderers.createRenderer("toe_boots");
                yield bootsRenderer;
            }
            // Slots other than the four handled ones keep the original model.
            default -> original;
        };
    }
}
