/*
 * Holds a mesh as vertex lists keyed by material, where each vertex carries a position, texture
 * coordinates and a normal. The constructor keeps the given map itself, not a copy. isEmpty is
 * true when every list is empty, and also when the map has no entries.
 */
package org.telralia.grippers.render;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * マルチマテリアル OBJ モデル。
 * materialGroups: マテリアルキー → 頂点リスト
 */
@Environment(EnvType.CLIENT)
public class MultiMaterialObjModel {

    /** 位置・UV・法線を持つ頂点 */
    @Environment(EnvType.CLIENT)
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {}

    /** マテリアルキー → 頂点リスト */
    public final Map<String, List<Vertex>> materialGroups;

    public MultiMaterialObjModel(Map<String, List<Vertex>> materialGroups) {
        this.materialGroups = materialGroups;
    }

    public boolean isEmpty() {
        return materialGroups.values().stream().allMatch(List::isEmpty);
    }
}
