package net.minecraft;

/** Stand-in for Minecraft's LimbAnimator: walking limb swing speed and position, updated each tick from the distance moved. */
public class class_8080 {
	private float prevSpeed, speed, pos;

	/** Host: moves the speed towards the target by the multiplier and advances the position by it. */
	public void update(float targetSpeed, float multiplier) {
		prevSpeed = speed;
		speed += (targetSpeed - speed) * multiplier;
		pos += speed;
	}

	/** speed at the partial tick */
	public float method_48570(float tickDelta) { return prevSpeed + (speed - prevSpeed) * tickDelta; }

	/** position at the partial tick */
	public float method_48572(float tickDelta) { return pos - speed * (1.0f - tickDelta); }
}
