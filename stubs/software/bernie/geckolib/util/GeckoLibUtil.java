package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

/** Stand-in for GeckoLib's GeckoLibUtil. */
public final class GeckoLibUtil {
	private GeckoLibUtil() { }

	/** Entities get a single animation manager; other animatables (items) one per instance id. */
	public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
		return new AnimatableInstanceCache(animatable, !(animatable instanceof GeoEntity));
	}
}
