package org.telralia.grippers.render;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.telralia.grippers.Grippers;

/**
 * Reads the OBJ subset the renderers need: v, vt, vn, usemtl and f with v/vt/vn indices. Polygons
 * are split into triangle fans; every other line is ignored.
 */
@Environment(EnvType.CLIENT)
public class MultiMaterialObjLoader {

    /**
     * Loads grippers:&lt;path&gt; grouped by usemtl name, in file order. Never null: a missing or
     * broken file gives an empty model.
     */
    public static MultiMaterialObjModel load(class_3300 resourceManager, String path) {
        class_2960 id = class_2960.method_60655("grippers", path);
        Optional<class_3298> resource = resourceManager.method_14486(id);
        if (resource.isEmpty()) {
            Grippers.LOGGER.error("OBJ model not found: {}", id);
            return new MultiMaterialObjModel(new LinkedHashMap<>());
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8))) {
            return parse(reader);
        } catch (Exception e) {
            Grippers.LOGGER.error("Failed to load OBJ model: {}", id, e);
            return new MultiMaterialObjModel(new LinkedHashMap<>());
        }
    }

    private static MultiMaterialObjModel parse(BufferedReader reader) throws Exception {
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        Map<String, List<MultiMaterialObjModel.Vertex>> groups = new LinkedHashMap<>();
        // Faces before any usemtl go to a group named "default".
        String material = "default";
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.trim().split("\\s+");
            switch (parts[0]) {
                case "v" -> positions.add(floats(parts, 3));
                case "vt" -> uvs.add(floats(parts, 2));
                case "vn" -> normals.add(floats(parts, 3));
                case "usemtl" -> material = parts.length > 1 ? parts[1] : "default";
                case "f" -> {
                    List<MultiMaterialObjModel.Vertex> group = groups.computeIfAbsent(material, k -> new ArrayList<>());
                    // Fan: corners 0, i, i + 1 for each i, so a quad gives two triangles.
                    for (int i = 2; i < parts.length - 1; i++) {
                        group.add(vertex(parts[1], positions, uvs, normals));
                        group.add(vertex(parts[i], positions, uvs, normals));
                        group.add(vertex(parts[i + 1], positions, uvs, normals));
                    }
                }
                default -> { }
            }
        }
        return new MultiMaterialObjModel(groups);
    }

    private static float[] floats(String[] parts, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = Float.parseFloat(parts[i + 1]);
        return values;
    }

    /**
     * One face corner "v/vt/vn". Indices start at 1; negative ones count back from the end. A
     * missing vt or vn gives zeros. UVs are kept as written in the file.
     */
    private static MultiMaterialObjModel.Vertex vertex(String corner, List<float[]> positions, List<float[]> uvs, List<float[]> normals) {
        String[] idx = corner.split("/", -1);
        float[] p = element(positions, idx[0]);
        float[] t = idx.length > 1 && !idx[1].isEmpty() ? element(uvs, idx[1]) : new float[2];
        float[] n = idx.length > 2 && !idx[2].isEmpty() ? element(normals, idx[2]) : new float[3];
        return new MultiMaterialObjModel.Vertex(p[0], p[1], p[2], t[0], t[1], n[0], n[1], n[2]);
    }

    private static float[] element(List<float[]> list, String index) {
        int i = Integer.parseInt(index);
        return list.get(i < 0 ? list.size() + i : i - 1);
    }
}
