package software.bernie.geckolib.cache.object;

import java.util.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Stand-in for GeckoLib's BakedGeoModel: the bones of a geo json ("minecraft:geometry"), each with its cubes, drawn as
 * textured quads. The json's x axis is mirrored against the game's: x positions and pivots, and the x and y rotations,
 * change sign; sizes are in pixels (1/16 block).
 */
public final class BakedGeoModel {
	private final List<Bone> topLevelBones = new ArrayList<>();
	private final Map<String, Bone> bones = new LinkedHashMap<>();
	private final float textureWidth, textureHeight;

	public BakedGeoModel(JsonObject json) {
		JsonObject geo = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
		JsonObject desc = geo.getAsJsonObject("description");
		textureWidth = desc.has("texture_width") ? desc.get("texture_width").getAsFloat() : 64;
		textureHeight = desc.has("texture_height") ? desc.get("texture_height").getAsFloat() : 64;
		if (geo.has("bones")) for (JsonElement e : geo.getAsJsonArray("bones")) {
			Bone bone = new Bone(e.getAsJsonObject());
			bones.put(bone.name, bone);
		}
		for (Bone bone : bones.values()) {
			Bone parent = bone.parentName == null ? null : bones.get(bone.parentName);
			if (bone.parentName != null && parent == null) throw new IllegalStateException("Bone " + bone.name + " has an unknown parent " + bone.parentName);
			(parent == null ? topLevelBones : parent.children).add(bone);
		}
	}

	public Optional<Bone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }

	/** Back to the rest pose: no animation offsets, every bone shown. */
	public void resetPose() { for (Bone b : bones.values()) { b.animRotation.zero(); b.animPosition.zero(); b.animScale.set(1); b.hidden = false; } }

	/** Draws every shown bone's cubes as quads (4 vertices each) into the buffer; colour is ARGB. */
	public void render(class_4587 poseStack, class_4588 buffer, int light, int overlay, int colour) {
		for (Bone b : topLevelBones) renderBone(b, poseStack, buffer, light, overlay, colour);
	}

	private void renderBone(Bone bone, class_4587 poseStack, class_4588 buffer, int light, int overlay, int colour) {
		if (bone.hidden) return;
		poseStack.method_22903();
		Vector3f p = bone.pivot;
		poseStack.method_46416(bone.animPosition.x / 16, bone.animPosition.y / 16, bone.animPosition.z / 16);
		poseStack.method_46416(p.x / 16, p.y / 16, p.z / 16);
		Vector3f r = new Vector3f(bone.rotation).add(bone.animRotation);
		poseStack.method_22907(new Quaternionf().rotationZYX(r.z, r.y, r.x));
		poseStack.method_22905(bone.animScale.x, bone.animScale.y, bone.animScale.z);
		poseStack.method_46416(-p.x / 16, -p.y / 16, -p.z / 16);
		for (Cube cube : bone.cubes) {
			poseStack.method_22903();
			poseStack.method_46416(cube.pivot.x / 16, cube.pivot.y / 16, cube.pivot.z / 16);
			poseStack.method_22907(new Quaternionf().rotationZYX(cube.rotation.z, cube.rotation.y, cube.rotation.x));
			poseStack.method_46416(-cube.pivot.x / 16, -cube.pivot.y / 16, -cube.pivot.z / 16);
			cube.render(poseStack.method_23760(), buffer, light, overlay, colour, textureWidth, textureHeight);
			poseStack.method_22909();
		}
		for (Bone child : bone.children) renderBone(child, poseStack, buffer, light, overlay, colour);
		poseStack.method_22909();
	}

	private static Vector3f vec(JsonObject o, String key, float def) {
		JsonArray a = o.getAsJsonArray(key);
		return a == null ? new Vector3f(def) : new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
	}

	/** Json pivot -> game pivot (x mirrored). */
	private static Vector3f pivot(JsonObject o) { Vector3f v = vec(o, "pivot", 0); v.x = -v.x; return v; }

	/** Json rotation in degrees -> game rotation in radians. */
	private static Vector3f rotation(float[] deg) {
		return new Vector3f((float) Math.toRadians(-deg[0]), (float) Math.toRadians(-deg[1]), (float) Math.toRadians(deg[2]));
	}

	/** Stand-in for GeckoLib's GeoBone: a named, pivoted group of cubes and child bones, posed by animations. */
	public static final class Bone {
		public final String name;
		final String parentName;
		public final List<Bone> children = new ArrayList<>();
		public final List<Cube> cubes = new ArrayList<>();
		/** Rest pivot (pixels) and rotation (radians), in game axes. */
		public final Vector3f pivot, rotation;
		/** Set by the playing animations each frame, on top of the rest pose. */
		public final Vector3f animRotation = new Vector3f(), animPosition = new Vector3f(), animScale = new Vector3f(1);
		public boolean hidden;

		Bone(JsonObject o) {
			name = o.get("name").getAsString();
			parentName = o.has("parent") ? o.get("parent").getAsString() : null;
			pivot = pivot(o);
			Vector3f r = vec(o, "rotation", 0);
			rotation = rotation(new float[] {r.x, r.y, r.z});
			if (o.has("cubes")) for (JsonElement c : o.getAsJsonArray("cubes")) cubes.add(new Cube(c.getAsJsonObject()));
		}

		/** Animation values in json terms: rotation in degrees, position in pixels, scale as factors; null leaves one at rest. */
		public void setAnimated(float[] rot, float[] pos, float[] scale) {
			if (rot != null) animRotation.set(rotation(rot));
			if (pos != null) animPosition.set(-pos[0], pos[1], pos[2]);
			if (scale != null) animScale.set(scale[0], scale[1], scale[2]);
		}
	}

	/**
	 * Stand-in for GeckoLib's GeoCube: a box (game axes, pixels, already inflated) with the texture rectangle (pixels u0, v0,
	 * u1, v1) of each face, null for a face not drawn. Faces in the order north, south, east, west, up, down (game directions).
	 */
	public static final class Cube {
		/** Per face: outward normal, then the "up" of its texture; "right" is up x normal. */
		private static final int[][] FACES = {{0, 0, -1, 0, 1, 0}, {0, 0, 1, 0, 1, 0}, {1, 0, 0, 0, 1, 0}, {-1, 0, 0, 0, 1, 0}, {0, 1, 0, 0, 0, -1}, {0, -1, 0, 0, 0, 1}};
		/** The json face names of the game faces above: the mirrored x swaps east and west. */
		private static final String[] JSON_FACES = {"north", "south", "west", "east", "up", "down"};
		public final Vector3f from, to, pivot, rotation;
		public final float[][] uvs = new float[6][];

		Cube(JsonObject o) {
			Vector3f origin = vec(o, "origin", 0), size = vec(o, "size", 0);
			float inflate = o.has("inflate") ? o.get("inflate").getAsFloat() : 0;
			from = new Vector3f(-(origin.x + size.x) - inflate, origin.y - inflate, origin.z - inflate);
			to = new Vector3f(-origin.x + inflate, origin.y + size.y + inflate, origin.z + size.z + inflate);
			pivot = pivot(o);
			Vector3f r = vec(o, "rotation", 0);
			rotation = rotation(new float[] {r.x, r.y, r.z});
			JsonElement uv = o.get("uv");
			if (uv != null && uv.isJsonObject()) { // per face: {"north": {"uv": [u, v], "uv_size": [w, h]}, ...}
				for (int i = 0; i < 6; i++) {
					JsonObject f = uv.getAsJsonObject().getAsJsonObject(JSON_FACES[i]);
					if (f == null) continue;
					JsonArray at = f.getAsJsonArray("uv"), sz = f.getAsJsonArray("uv_size");
					float u = at.get(0).getAsFloat(), v = at.get(1).getAsFloat();
					uvs[i] = new float[] {u, v, u + sz.get(0).getAsFloat(), v + sz.get(1).getAsFloat()};
				}
			} else { // box uv [u, v]: a strip of east, north, west, south faces below the up and down faces
				float u = uv == null ? 0 : uv.getAsJsonArray().get(0).getAsFloat(), v = uv == null ? 0 : uv.getAsJsonArray().get(1).getAsFloat();
				float w = (float) Math.floor(size.x), h = (float) Math.floor(size.y), d = (float) Math.floor(size.z);
				uvs[0] = new float[] {u + d, v + d, u + d + w, v + d + h};
				uvs[1] = new float[] {u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h};
				uvs[2] = new float[] {u + d + w, v + d, u + 2 * d + w, v + d + h};
				uvs[3] = new float[] {u, v + d, u + d, v + d + h};
				uvs[4] = new float[] {u + d, v, u + d + w, v + d};
				uvs[5] = new float[] {u + d + w, v + d, u + d + 2 * w, v};
			}
		}

		/** One quad per drawn face, corners counter-clockwise seen from outside: top-left, bottom-left, bottom-right, top-right. */
		void render(class_4587.class_4665 entry, class_4588 buffer, int light, int overlay, int colour, float texW, float texH) {
			Matrix4f m = entry.method_23761();
			int a = colour >>> 24, r = colour >> 16 & 255, g = colour >> 8 & 255, b = colour & 255;
			for (int i = 0; i < 6; i++) {
				if (uvs[i] == null) continue;
				int[] f = FACES[i];
				Vector3f n = new Vector3f(f[0], f[1], f[2]), up = new Vector3f(f[3], f[4], f[5]), right = new Vector3f(up).cross(n);
				float[] uv = uvs[i];
				for (int k = 0; k < 4; k++) {
					float su = k == 0 || k == 3 ? 1 : -1, sr = k < 2 ? -1 : 1; // TL, BL, BR, TR
					Vector3f c = new Vector3f(n).add(up.x * su, up.y * su, up.z * su).add(right.x * sr, right.y * sr, right.z * sr);
					buffer.method_22918(m, (c.x > 0 ? to.x : from.x) / 16, (c.y > 0 ? to.y : from.y) / 16, (c.z > 0 ? to.z : from.z) / 16)
							.method_1336(r, g, b, a)
							.method_22913((sr < 0 ? uv[0] : uv[2]) / texW, (su > 0 ? uv[1] : uv[3]) / texH)
							.method_22922(overlay).method_60803(light).method_60831(entry, n.x, n.y, n.z);
				}
			}
		}
	}
}
