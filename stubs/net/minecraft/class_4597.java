package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's VertexConsumerProvider: hands out the vertex consumer of a render layer. */
public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	/** Host-side provider that records every vertex, one buffer per render layer in order of first use. */
	final class Recorder implements class_4597 {
		public final Map<class_1921, class_4588.Buffer> buffers = new LinkedHashMap<>();

		@Override public class_4588.Buffer getBuffer(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new class_4588.Buffer()); }

		public int vertexCount(class_1921 layer) {
			class_4588.Buffer b = buffers.get(layer);
			return b == null ? 0 : b.vertices.size();
		}

		public int vertexCount() { return buffers.values().stream().mapToInt(b -> b.vertices.size()).sum(); }

		public void clear() { buffers.clear(); }
	}
}
