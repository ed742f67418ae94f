package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * Stand-in for GeckoLib's GeoModel: names an animatable's geo model, texture and animation file, loads the files through
 * the resource manager (kept by id, as GeckoLib's cache does; a missing file throws) and poses the model for the
 * animations its controllers play.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
	private static final Logger LOGGER = LoggerFactory.getLogger("geckolib");
	private static final Map<class_2960, BakedGeoModel> MODELS = new HashMap<>();
	private static final Map<class_2960, Map<String, Animation>> ANIMATIONS = new HashMap<>();
	/** What each controller plays, since which tick and after which trigger: a change restarts it, so does a tick before the start (an item's controllers serve wearers of any age). */
	private final Map<AnimationController<?>, Playing> playing = new WeakHashMap<>();

	private record Playing(RawAnimation animation, int trigger, double startTick) { }

	public abstract class_2960 getModelResource(T animatable);

	public abstract class_2960 getTextureResource(T animatable);

	public abstract class_2960 getAnimationResource(T animatable);

	public BakedGeoModel getBakedModel(class_3300 resources, class_2960 location) {
		BakedGeoModel model = MODELS.get(location);
		if (model == null) MODELS.put(location, model = new BakedGeoModel(read(resources, location, "model")));
		return model;
	}

	/** The named animation of the animatable's animation file, null if the file has none by that name. */
	public Animation getAnimation(class_3300 resources, T animatable, String name) {
		class_2960 location = getAnimationResource(animatable);
		Map<String, Animation> animations = ANIMATIONS.get(location);
		if (animations == null) ANIMATIONS.put(location, animations = Animation.parseFile(read(resources, location, "animation")));
		return animations.get(name);
	}

	private static JsonObject read(class_3300 resources, class_2960 location, String kind) {
		class_3298 resource = resources.method_14486(location)
				.orElseThrow(() -> new IllegalStateException(location + ": Unable to find " + kind + " file"));
		try (Reader in = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(location + ": unreadable " + kind + " file", e);
		}
	}

	/**
	 * One frame: runs the controllers of the animatable's manager for that instance id, then poses the model as their
	 * animations are at the tick (a later controller overrides an earlier one's bones). A RawAnimation's stages play in
	 * turn; a looping stage loops, a held one stays on its last frame; a played-out triggered animation is ended.
	 */
	public void handleAnimations(class_3300 resources, T animatable, long instanceId, boolean moving, double tick, BakedGeoModel model) {
		model.resetPose();
		AnimatableManager<?> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		manager.update(moving);
		for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
			RawAnimation raw = controller.getCurrentAnimation();
			if (raw == null) { playing.remove(controller); continue; }
			Playing p = playing.get(controller);
			if (p == null || !p.animation().equals(raw) || p.trigger() != controller.getTriggerCount() || tick < p.startTick())
				playing.put(controller, p = new Playing(raw, controller.getTriggerCount(), tick));
			double t = (tick - p.startTick()) / 20.0;
			boolean playedOut = true;
			for (RawAnimation.Stage stage : raw.getAnimationStages()) {
				Animation animation = getAnimation(resources, animatable, stage.animationName());
				if (animation == null) {
					LOGGER.warn("Unable to find animation {} in {}", stage.animationName(), getAnimationResource(animatable));
					break;
				}
				double length = animation.length();
				if (stage.loopType() == RawAnimation.LoopType.LOOP) t = length > 0 ? t % length : 0;
				else if (stage.loopType() == RawAnimation.LoopType.HOLD_ON_LAST_FRAME) t = Math.min(t, length);
				else if (t >= length) { t -= length; continue; }
				animation.apply(model, t);
				playedOut = false;
				break;
			}
			if (playedOut) controller.stopTriggeredAnimation();
		}
	}
}
