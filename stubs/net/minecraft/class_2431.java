package net.minecraft;

/** Stand-in for Minecraft's ExperienceDroppingBlock: a block (an ore) that drops experience orbs when its drops are spawned. */
public class class_2431 extends class_2248 {
	private final class_6019 experienceDropped;

	public class_2431(class_6019 experienceDropped, class_4970.class_2251 settings) {
		super(settings);
		this.experienceDropped = experienceDropped;
	}

	@Override protected void onStacksDropped(class_2680 state, class_3218 world, class_2338 pos, class_1799 tool, boolean dropExperience) {
		if (!dropExperience) return;
		int xp = experienceDropped.method_35008(world.method_8409());
		if (xp > 0) world.method_8649(new class_1303(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, xp));
	}
}
