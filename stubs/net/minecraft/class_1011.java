package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage: an image's ARGB pixels in memory, read from PNG with javax.imageio; freed by close. */
public final class class_1011 implements AutoCloseable {
	private int[] pixels;

	private class_1011(int[] pixels) { this.pixels = pixels; }

	/** Reads a PNG (or any image javax.imageio knows); anything else is an IOException. */
	public static class_1011 method_4309(InputStream in) throws IOException {
		BufferedImage img = ImageIO.read(in);
		if (img == null) throw new IOException("Not an image");
		int w = img.getWidth(), h = img.getHeight();
		return new class_1011(img.getRGB(0, 0, w, h, null, 0, w));
	}

	@Override public void close() { pixels = null; }
}
