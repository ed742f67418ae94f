package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for GeckoLib's RawAnimation: a sequence of named animations, each with how it loops. */
public final class RawAnimation {
	public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }

	public record Stage(String animationName, LoopType loopType) { }

	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() { }

	public static RawAnimation begin() { return new RawAnimation(); }

	public RawAnimation thenPlay(String name) { return then(name, LoopType.PLAY_ONCE); }

	public RawAnimation thenLoop(String name) { return then(name, LoopType.LOOP); }

	public RawAnimation thenPlayAndHold(String name) { return then(name, LoopType.HOLD_ON_LAST_FRAME); }

	private RawAnimation then(String name, LoopType loop) {
		stages.add(new Stage(name, loop));
		return this;
	}

	public List<Stage> getAnimationStages() { return Collections.unmodifiableList(stages); }

	@Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }

	@Override public int hashCode() { return stages.hashCode(); }

	@Override public String toString() { return "RawAnimation" + stages; }
}
