package net.minecraft;

/** Stand-in for Minecraft's JumpControl: a jump request, handed to the mob's jumping flag on the next AI tick. */
public class class_1334 {
	private final class_1308 entity;
	private boolean active;

	public class_1334(class_1308 entity) { this.entity = entity; }

	/** setActive. */
	public void method_6233() { active = true; }

	public void tick() {
		entity.field_6282 = active;
		active = false;
	}
}
