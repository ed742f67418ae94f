package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's BufferBuilder: collects vertices (position through the given matrix, then texture uv) until built. */
public class class_287 {
	private final class_293.class_5596 mode;
	private final class_293 format;
	private final List<Vertex> vertices = new ArrayList<>();
	private boolean building = true;

	/** One vertex: its transformed position and its texture coordinates. */
	public record Vertex(float x, float y, float z, float u, float v) { }

	public class_287(class_293.class_5596 mode, class_293 format) { this.mode = mode; this.format = format; }

	/** Starts a vertex at (x, y, z) transformed by the matrix. */
	public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
		if (!building) throw new IllegalStateException("Not building!");
		Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
		vertices.add(new Vertex(p.x, p.y, p.z, 0, 0));
		return this;
	}

	/** Sets the texture coordinates of the current vertex (ignored when the format has none). */
	public class_287 method_22913(float u, float v) {
		if (vertices.isEmpty()) throw new IllegalStateException("Not currently building vertex");
		if (format.has("UV0")) { Vertex p = vertices.get(vertices.size() - 1); vertices.set(vertices.size() - 1, new Vertex(p.x(), p.y(), p.z(), u, v)); }
		return this;
	}

	/** Ends building: the vertices as a buffer ready to draw. */
	public class_9801 method_60800() {
		if (!building) throw new IllegalStateException("Not building!");
		building = false;
		if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
		return new class_9801(mode, format, List.copyOf(vertices));
	}
}
