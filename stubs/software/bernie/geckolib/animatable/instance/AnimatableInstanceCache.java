package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

/** Stand-in for GeckoLib's AnimatableInstanceCache: the animation managers of an animatable, made on first use. */
public class AnimatableInstanceCache {
	private final GeoAnimatable animatable;
	/** Items keep one manager per stack id; an entity has a single one whatever the id. */
	private final boolean perId;
	private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

	public AnimatableInstanceCache(GeoAnimatable animatable, boolean perId) {
		this.animatable = animatable;
		this.perId = perId;
	}

	/** Made on first use, so registerControllers runs once the animatable is fully built. */
	public AnimatableManager<?> getManagerForId(long id) {
		return managers.computeIfAbsent(perId ? id : 0L, k -> new AnimatableManager<>(animatable));
	}
}
