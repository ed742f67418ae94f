package net.minecraft;

/** Stand-in for Minecraft's NativeImageBackedTexture: a texture holding its image, which close frees. */
public class class_1043 implements AutoCloseable {
	private class_1011 image;

	public class_1043(class_1011 image) { this.image = image; }

	@Override public void close() {
		if (image != null) image.close();
		image = null;
	}
}
