package net.minecraft;

/** Stand-in for Minecraft's Random: a source of random numbers (backed by java.util.Random). */
public interface class_5819 {
	int method_43048(int bound);
	boolean method_43056();
	float method_43057();
	double method_43058();
	/** Host-only: restarts the sequence from seed (tests that need repeatable rolls). */
	void setSeed(long seed);

	static class_5819 method_43047() {
		java.util.Random r = new java.util.Random();
		return new class_5819() {
			public int method_43048(int bound) { return r.nextInt(bound); }
			public boolean method_43056() { return r.nextBoolean(); }
			public float method_43057() { return r.nextFloat(); }
			public double method_43058() { return r.nextDouble(); }
			public void setSeed(long seed) { r.setSeed(seed); }
		};
	}
}
