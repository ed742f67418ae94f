package org.telralia.grippers.render;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3300;

/**
 * Loads the gripper's OBJ as one flat triangle list, whatever its materials.
 */
@Environment(EnvType.CLIENT)
public class ObjLoader {

    public static ObjModel load(class_3300 resourceManager) {
        // A missing or broken file gives an empty multi-material model, so an empty list here.
        MultiMaterialObjModel multi = MultiMaterialObjLoader.load(resourceManager, "geo/gripper.obj");
        List<ObjModel.Vertex> triangles = new ArrayList<>();
        for (List<MultiMaterialObjModel.Vertex> group : multi.materialGroups.values()) {
            for (MultiMaterialObjModel.Vertex v : group) {
                triangles.add(new ObjModel.Vertex(v.x(), v.y(), v.z(), v.u(), v.v(), v.nx(), v.ny(), v.nz()));
            }
        }
        return new ObjModel(triangles);
    }
}
