package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's VertexConsumer: takes vertices one element at a time, the position first. */
public interface class_4588 {
	/** Starts a vertex at a position already in the buffer's space. */
	class_4588 vertex(float x, float y, float z);

	/** colour, 0..255 each */
	class_4588 method_1336(int r, int g, int b, int a);

	/** texture u, v */
	class_4588 method_22913(float u, float v);

	/** overlay (packed, see class_4608) */
	class_4588 method_22922(int overlay);

	/** light (packed block and sky light) */
	class_4588 method_60803(int light);

	/** Sets the normal as given. */
	class_4588 normal(float x, float y, float z);

	/** Starts a vertex at (x, y, z) transformed by the matrix. */
	default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
		return vertex(p.x, p.y, p.z);
	}

	/** colour from 0..1 components */
	default class_4588 method_22915(float r, float g, float b, float a) {
		return method_1336(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), Math.round(a * 255));
	}

	/** The normal turned by the entry's normal matrix, unit length. */
	default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
		Vector3f n = entry.normal().transform(x, y, z, new Vector3f());
		if (n.lengthSquared() > 0) n.normalize();
		return normal(n.x, n.y, n.z);
	}

	/** One vertex as written: position, colour (ARGB, white by default), uv, overlay, light, normal. */
	final class Vertex {
		public float x, y, z, u, v, nx, ny, nz;
		public int color = 0xFFFFFFFF, overlay, light;
	}

	/** A consumer that keeps every vertex written to it, in order. */
	final class Buffer implements class_4588 {
		public final List<Vertex> vertices = new ArrayList<>();

		private Vertex last() {
			if (vertices.isEmpty()) throw new IllegalStateException("No vertex started");
			return vertices.get(vertices.size() - 1);
		}

		/** Host-only: the vertices as the layer draws them, in quads: each whole group of four, in order. */
		public List<List<Vertex>> quads() {
			List<List<Vertex>> quads = new ArrayList<>();
			for (int i = 0; i + 4 <= vertices.size(); i += 4) quads.add(vertices.subList(i, i + 4));
			return quads;
		}

		@Override public class_4588 vertex(float x, float y, float z) {
			Vertex v = new Vertex();
			v.x = x; v.y = y; v.z = z;
			vertices.add(v);
			return this;
		}
		@Override public class_4588 method_1336(int r, int g, int b, int a) { last().color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; return this; }
		@Override public class_4588 method_22913(float u, float v) { Vertex l = last(); l.u = u; l.v = v; return this; }
		@Override public class_4588 method_22922(int overlay) { last().overlay = overlay; return this; }
		@Override public class_4588 method_60803(int light) { last().light = light; return this; }
		@Override public class_4588 normal(float x, float y, float z) { Vertex l = last(); l.nx = x; l.ny = y; l.nz = z; return this; }
	}
}
