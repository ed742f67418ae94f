package software.bernie.geckolib.animatable.client;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

/** Stand-in for GeckoLib's GeoRenderProvider: what a GeoItem hands out through createGeoRenderer to be drawn on the client. */
public interface GeoRenderProvider {
	/** For items that hand out none: every model stays the original. */
	GeoRenderProvider DEFAULT = new GeoRenderProvider() { };

	/** The armour model the stack is drawn with when worn in that slot; by default the original one. */
	default <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {
		return original;
	}
}
