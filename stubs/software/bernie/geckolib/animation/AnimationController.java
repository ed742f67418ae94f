package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** Stand-in for GeckoLib's AnimationController: a named channel whose handler picks the animation on each update. */
public class AnimationController<T extends GeoAnimatable> {
	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}

	private final T animatable;
	private final String name;
	public final int transitionTicks;
	private final AnimationStateHandler<T> handler;
	private final Map<String, RawAnimation> triggerable = new HashMap<>();
	private RawAnimation currentAnimation, triggeredAnimation;
	private int triggers; // counts triggers, so a renderer restarts an animation triggered again

	public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionTicks = transitionTicks;
		this.handler = handler;
	}

	public String getName() { return name; }

	/** The playing animation, null when stopped. */
	public RawAnimation getCurrentAnimation() { return currentAnimation; }

	/** Registers an animation that triggerAnim can start by this name. */
	public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
		triggerable.put(animName, animation);
		return this;
	}

	public void setAnimation(RawAnimation animation) { currentAnimation = animation; }

	/** Starts a triggerable animation; false if this controller has none by that name. */
	public boolean tryTriggerAnimation(String animName) {
		RawAnimation animation = triggerable.get(animName);
		if (animation == null) return false;
		triggeredAnimation = currentAnimation = animation;
		triggers++;
		return true;
	}

	public int getTriggerCount() { return triggers; }

	/** Ends a triggered animation (the renderer calls this once it has played out): the handler picks again. */
	public void stopTriggeredAnimation() { triggeredAnimation = null; }

	/**
	 * One update: a triggered animation keeps playing (its length lives in the client's animation files, so it
	 * lasts until the next trigger); otherwise the handler picks the animation, and STOP clears it.
	 */
	public void update(boolean moving) {
		if (triggeredAnimation != null) {
			currentAnimation = triggeredAnimation;
			return;
		}
		if (handler.handle(new AnimationState<>(moving, this)) == PlayState.STOP) currentAnimation = null;
	}
}
