package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** Stand-in for GeckoLib's AnimationState: what a controller's handler sees on one update. */
public class AnimationState<T extends GeoAnimatable> {
	private final boolean moving;
	private final AnimationController<T> controller;

	public AnimationState(boolean moving, AnimationController<T> controller) {
		this.moving = moving;
		this.controller = controller;
	}

	public boolean isMoving() { return moving; }

	public AnimationController<T> getController() { return controller; }

	/** Sets the controller's animation and keeps playing. */
	public PlayState setAndContinue(RawAnimation animation) {
		controller.setAnimation(animation);
		return PlayState.CONTINUE;
	}
}
