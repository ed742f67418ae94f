package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft's MatrixStack: a stack of position and normal matrices that transforms are applied to. */
public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() { stack.push(new class_4665(new Matrix4f(), new Matrix3f())); }

	/** push: a copy of the top entry. */
	public void method_22903() { class_4665 top = stack.peek(); stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal))); }

	/** pop; the base entry cannot be popped. */
	public void method_22909() {
		if (stack.size() == 1) throw new IllegalStateException("MatrixStack popped more than pushed");
		stack.pop();
	}

	/** Whether every push has been popped. */
	public boolean isEmpty() { return stack.size() == 1; }

	public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }

	public void method_46416(float x, float y, float z) { stack.peek().position.translate(x, y, z); }

	/** Scales positions; normals get the inverse scale (re-normalised when used). */
	public void method_22905(float x, float y, float z) {
		class_4665 top = stack.peek();
		top.position.scale(x, y, z);
		if (x != 0 && y != 0 && z != 0) top.normal.scale(1 / x, 1 / y, 1 / z);
	}

	/** Rotates by the quaternion. */
	public void method_22907(Quaternionf q) { class_4665 top = stack.peek(); top.position.rotate(q); top.normal.rotate(q); }

	/** peek: the top entry. */
	public class_4665 method_23760() { return stack.peek(); }

	/** Stand-in for MatrixStack.Entry: the position matrix and the normal matrix of one stack level. */
	public static final class class_4665 {
		final Matrix4f position;
		final Matrix3f normal;

		class_4665(Matrix4f position, Matrix3f normal) { this.position = position; this.normal = normal; }

		public Matrix4f method_23761() { return position; }

		public Matrix3f normal() { return normal; }
	}
}
