package net.minecraft;

/** Stand-in for Minecraft's NbtSizeTracker: counts the bytes and nesting depth read, failing past its limits. */
public class class_2505 {
	private final long maxBytes;
	private final int maxDepth;
	private long bytes;
	private int depth;

	public class_2505(long maxBytes, int maxDepth) {
		this.maxBytes = maxBytes;
		this.maxDepth = maxDepth;
	}

	public static class_2505 method_53898() { return new class_2505(Long.MAX_VALUE, 512); }

	/**
	 * Throws IllegalStateException here and in push, where vanilla throws its own NBT size
	 * exception.
	 */
	public void add(long n) {
		if ((bytes += n) > maxBytes) throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: " + bytes + " bytes where max allowed: " + maxBytes);
	}

	public void push() {
		if (++depth > maxDepth) throw new IllegalStateException("Tried to read NBT tag with too high complexity, depth > " + maxDepth);
	}

	public void pop() { depth--; }
}
