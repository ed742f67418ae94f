package software.bernie.geckolib.animation;

/** Stand-in for GeckoLib's PlayState: whether a controller keeps playing after its handler ran. */
public enum PlayState { CONTINUE, STOP }
