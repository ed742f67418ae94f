package software.bernie.geckolib.animation;

import java.util.*;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registered, by name. */
public class AnimatableManager<T extends GeoAnimatable> {
	private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

	public AnimatableManager(T animatable) {
		ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
		animatable.registerControllers(registrar);
		for (AnimationController<?> c : registrar.controllers()) controllers.put(c.getName(), c);
	}

	public Map<String, AnimationController<?>> getAnimationControllers() { return Collections.unmodifiableMap(controllers); }

	/** Triggers on the named controller, or on every controller when the name is null. */
	public void tryTriggerAnimation(String controllerName, String animName) {
		for (AnimationController<?> c : controllers.values())
			if (controllerName == null || controllerName.equals(c.getName())) c.tryTriggerAnimation(animName);
	}

	/** Runs every controller once (the renderer does this each frame in the game). */
	public void update(boolean moving) {
		for (AnimationController<?> c : controllers.values()) c.update(moving);
	}

	/** Stand-in for AnimatableManager.ControllerRegistrar: collects the controllers in registerControllers. */
	public record ControllerRegistrar(List<AnimationController<?>> controllers) {
		public ControllerRegistrar add(AnimationController<?> controller) {
			controllers.add(controller);
			return this;
		}
	}
}
