/*
 * Saves at most one portal block position per server world under "grippers_flesh_portal", as three
 * integer tags. A null position means no portal, so method_75 writes nothing and a later fromNbt
 * finds no PortalX and leaves it null. setPortalPos and clearPortal both flag the data for saving,
 * and getPortalPos can return null, so callers check hasPortal first.
 */
package org.telralia.grippers.world;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class FleshPortalState extends class_18 {

    private class_2338 portalPos = null;

    public static FleshPortalState fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        FleshPortalState state = new FleshPortalState();
        // Only PortalX is checked, and PortalY and PortalZ are read on the expectation that
        // method_75 wrote all three together.
        if (nbt.method_10545("PortalX")) {
            state.portalPos = new class_2338(
                    nbt.method_10550("PortalX"),
                    nbt.method_10550("PortalY"),
                    nbt.method_10550("PortalZ")
            );
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        if (portalPos != null) {
            nbt.method_10569("PortalX", portalPos.method_10263());
            nbt.method_10569("PortalY", portalPos.method_10264());
            nbt.method_10569("PortalZ", portalPos.method_10260());
        }
        return nbt;
    }

    public boolean hasPortal() {
        return portalPos != null;
    }

    public class_2338 getPortalPos() {
        return portalPos;
    }

    public void setPortalPos(class_2338 pos) {
        this.portalPos = pos;
        method_80(); // marks world data as dirty so it saves
    }

    public void clearPortal() {
        this.portalPos = null;
        method_80();
    }

    // Persistent state type for this world data
    private static final class_18.class_8645<FleshPortalState> TYPE =
            new class_18.class_8645<>(
                    FleshPortalState::new,
                    FleshPortalState::fromNbt,
                    null
            );

    public static FleshPortalState get(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "grippers_flesh_portal");
    }
}
