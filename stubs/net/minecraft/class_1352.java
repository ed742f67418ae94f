package net.minecraft;

import java.util.EnumSet;

/** Stand-in for Minecraft's Goal: one AI behaviour, run by a GoalSelector, holding the controls it needs. */
public abstract class class_1352 {
	private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

	/** canStart: asked while the goal is not running. */
	public abstract boolean method_6264();
	/** shouldContinue: asked while it runs; false stops it. */
	public boolean method_6266() { return method_6264(); }
	/** shouldRunEveryTick: false ticks the goal only on the selector's full (every other) ticks. */
	public boolean method_38846() { return false; }
	public void method_6269() {}
	public void method_6270() {}
	public void method_6268() {}

	/** setControls. */
	public void method_6265(EnumSet<class_4134> controls) {
		this.controls.clear();
		this.controls.addAll(controls);
	}

	public EnumSet<class_4134> getControls() { return controls; }

	/** Stand-in for Goal.Control: what a goal drives; one running goal per control (MOVE, LOOK, JUMP, TARGET). */
	public enum class_4134 { field_18405, field_18406, JUMP, TARGET }
}
