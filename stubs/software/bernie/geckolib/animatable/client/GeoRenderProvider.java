package software.bernie.geckolib.animatable.client;

/** Stand-in for GeckoLib's GeoRenderProvider: what a GeoItem hands out to render it (client side, not used yet). */
public interface GeoRenderProvider {
}
