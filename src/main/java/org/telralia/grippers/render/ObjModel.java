package org.telralia.grippers.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * 単一マテリアルの OBJ モデル。
 * triangles: 3 頂点ごとに 1 三角形
 */
@Environment(EnvType.CLIENT)
public class ObjModel {

    /** 位置・UV・法線を持つ頂点 */
    @Environment(EnvType.CLIENT)
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {}

    /** Never null; empty when the model failed to load. */
    public final List<Vertex> triangles;

    public ObjModel(List<Vertex> triangles) {
        this.triangles = triangles;
    }
}
