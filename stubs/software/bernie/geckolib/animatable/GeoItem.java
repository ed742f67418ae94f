package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/** Stand-in for GeckoLib's GeoItem: an animated item; its renderer is handed over through createGeoRenderer. */
public interface GeoItem extends GeoAnimatable {
	/** Hands the item's renderer provider to the consumer; by default there is none. */
	default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) { }
}
