package software.bernie.geckolib.animatable;

/** Stand-in for GeckoLib's GeoEntity: an animated entity; server and client share one process, so triggers apply directly. */
public interface GeoEntity extends GeoAnimatable {
	/** Starts the animation registered under animName with triggerableAnim on the named controller (null: any controller). */
	default void triggerAnim(String controllerName, String animName) {
		getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
	}
}
