package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's VertexFormat: the names of the elements each vertex carries, in order. */
public final class class_293 {
	private final List<String> elements;

	public class_293(String... elements) { this.elements = List.of(elements); }

	public boolean has(String element) { return elements.contains(element); }

	/** Stand-in for VertexFormat.DrawMode: how vertices group into primitives. */
	public enum class_5596 {
		field_27382(4);

		/** Vertices per primitive. */
		public final int size;

		class_5596(int size) { this.size = size; }
	}
}
