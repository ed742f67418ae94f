package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's Frustum: the camera's view volume, from its projection-view matrix and position. */
public class class_4604 {
	private final FrustumIntersection planes;
	private final double camX, camY, camZ;

	public class_4604(Matrix4f projectionView, double camX, double camY, double camZ) {
		this.planes = new FrustumIntersection(projectionView);
		this.camX = camX; this.camY = camY; this.camZ = camZ;
	}

	/** Whether any part of the world-space box lies inside the view volume. */
	public boolean isVisible(class_238 box) {
		return planes.testAab((float) (box.field_1323 - camX), (float) (box.field_1322 - camY), (float) (box.field_1321 - camZ),
				(float) (box.field_1320 - camX), (float) (box.field_1325 - camY), (float) (box.field_1324 - camZ));
	}
}
