/*
 * Armor item that also implements GeckoLib's GeoItem so its visuals can come from a GeckoLib
 * renderer. It keeps an animatable cache built from the instance itself and registers no animation
 * controllers. It gets its renderer only through the static RENDER_PROVIDER_FACTORY hook. Its
 * tooltip keeps the default lines and appends three fixed ones.
 */
package org.telralia.grippers.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ToeArmorItem extends class_1738 implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Public, static, mutable and null by default. One assignment decides the renderer hookup for
     * all four armor pieces, because every ToeArmorItem reads this same field.
     */
    public static Consumer<Consumer<GeoRenderProvider>> RENDER_PROVIDER_FACTORY = null;

    public ToeArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(material, type, settings);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // While the hook is null, the consumer receives nothing, so no renderer provider is
        // supplied.
        if (RENDER_PROVIDER_FACTORY != null) {
            RENDER_PROVIDER_FACTORY.accept(consumer);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Default lines come first, then three fixed styled lines. The text describes a set bonus,
        // but this method only displays it and applies nothing.
        super.method_7851(stack, context, tooltip, type);
        tooltip.add(class_2561.method_43470("Toe Armor").method_27695(class_124.field_1079, class_124.field_1067));
        tooltip.add(class_2561.method_43470("Full set: +10 Extra Hearts").method_27692(class_124.field_1061));
        tooltip.add(class_2561.method_43470("Makes Toe Walkers passive").method_27692(class_124.field_1080));
    }
}
