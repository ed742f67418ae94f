package net.minecraft;

/** Stand-in for Minecraft's VertexFormats: the vertex formats the mod draws with. */
public final class class_290 {
	public static final class_293 field_1585 = new class_293("Position", "UV0");

	private class_290() { }
}
