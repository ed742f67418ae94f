/*
 * Builds model, texture and animation ids from one asset path, returned alike for every
 * animatable.
 */
package software.bernie.geckolib.model;

import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;

/** Stand-in for GeckoLib's DefaultedItemGeoModel: the files of an item asset path p: geo/item/p.geo.json, textures/item/p.png, animations/item/p.animation.json. */
public class DefaultedItemGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
	private final class_2960 model, texture, animation;

	public DefaultedItemGeoModel(class_2960 assetSubpath) {
		String ns = assetSubpath.namespace(), path = assetSubpath.path();
		model = class_2960.method_60655(ns, "geo/item/" + path + ".geo.json");
		texture = class_2960.method_60655(ns, "textures/item/" + path + ".png");
		animation = class_2960.method_60655(ns, "animations/item/" + path + ".animation.json");
	}

	@Override public class_2960 getModelResource(T animatable) { return model; }

	@Override public class_2960 getTextureResource(T animatable) { return texture; }

	@Override public class_2960 getAnimationResource(T animatable) { return animation; }
}
