/*
 * Keeps per-world church data in the world's persistent state under the key grippers_church. It
 * stores whether the church is placed, the minimum corner and size of its box, a Desmond kill
 * count and a set of positions packed into longs. fromNbt and method_75 read and write the same
 * keys, and each mutator calls method_80 so the change is saved. ChurchPlacer sets the placement;
 * isInsideSchematic and getSchematicBox then answer box queries from the stored corner and size.
 */
package org.telralia.grippers.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2503;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/** Persistent state that tracks whether Desmond's Church has been placed. Saved to NBT via PersistentState. */
public class ChurchState extends class_18 {

    private boolean placed = false;
    private class_2338 churchPos = null;  // minimum corner of the schematic bounding box
    /**
     * Box size in blocks along X, Y and Z; all three stay zero until setPlaced.
     */
    private int schemWidth = 0;
    private int schemHeight = 0;
    private int schemLength = 0;
    private int desmondKillCount = 0;     // how many times Desmond has been killed
    /** Set of player-placed block positions inside the church */
    private final Set<Long> playerPlacedBlocks = new HashSet<>();

    // ---- Serialization ----

    public static ChurchState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        ChurchState state = new ChurchState();
        // Missing keys read as false or 0, so an empty compound yields an unplaced state with a
        // null corner.
        state.placed      = nbt.method_10577("Placed");
        // Only ChurchX is checked; the Y and Z keys are taken to be present with it, as method_75
        // always writes the three together.
        if (nbt.method_10545("ChurchX"))
            state.churchPos = new class_2338(nbt.method_10550("ChurchX"), nbt.method_10550("ChurchY"), nbt.method_10550("ChurchZ"));
        state.schemWidth  = nbt.method_10550("SchemW");
        state.schemHeight = nbt.method_10550("SchemH");
        state.schemLength = nbt.method_10550("SchemL");
        state.desmondKillCount = nbt.method_10550("DesmondKills");
        
        if (nbt.method_10545("PlayerPlaced")) {
            // Type id 4 asks for a list of long tags.
            class_2499 list = nbt.method_10554("PlayerPlaced", 4); // 4 = LongTag
            for (int i = 0; i < list.size(); i++) {
                // Each entry is a packed position, the same long encoding the player-placed
                // lookups use.
                state.playerPlacedBlocks.add(((class_2503)list.method_10534(i)).method_10699());
            }
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        nbt.method_10556("Placed", placed);
        // Corner keys are omitted while no corner is set, and fromNbt reads that back as a null
        // corner.
        if (churchPos != null) {
            nbt.method_10569("ChurchX", churchPos.method_10263());
            nbt.method_10569("ChurchY", churchPos.method_10264());
            nbt.method_10569("ChurchZ", churchPos.method_10260());
        }
        nbt.method_10569("SchemW",  schemWidth);
        nbt.method_10569("SchemH",  schemHeight);
        nbt.method_10569("SchemL",  schemLength);
        nbt.method_10569("DesmondKills", desmondKillCount);
        
        class_2499 list = new class_2499();
        for (long pos : playerPlacedBlocks) {
            list.add(class_2503.method_23251(pos));
        }
        // The list is written even when empty, so the key is always present after a save.
        nbt.method_10566("PlayerPlaced", list);
        return nbt;
    }

    // ---- Accessors ----

    public boolean isPlaced() { return placed; }
    public class_2338 getChurchPos() { return churchPos; }

    public void setPlaced(class_2338 pos, int w, int h, int l) {
        this.placed      = true;
        this.churchPos   = pos;
        this.schemWidth  = w;
        this.schemHeight = h;
        this.schemLength = l;
        // Marks the state dirty so the new placement is written on the next save.
        this.method_80();
    }

    /**
     * Returns true if the given world position lies within the original schematic bounding box.
     */
    public boolean isInsideSchematic(class_2338 pos) {
        // While unplaced, every position counts as outside.
        if (!placed || churchPos == null) return false;
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        // The minimum corner is inclusive and the far faces are exclusive. With a corner x of 100
        // and a width of 20, x values 100 through 119 are inside.
        return x >= churchPos.method_10263() && x < churchPos.method_10263() + schemWidth  &&
               y >= churchPos.method_10264() && y < churchPos.method_10264() + schemHeight &&
               z >= churchPos.method_10260() && z < churchPos.method_10260() + schemLength;
    }
    
    public class_238 getSchematicBox() {
        // Returns a zero-size box at the origin while no corner is stored.
        if (churchPos == null) return new class_238(0, 0, 0, 0, 0, 0);
        // The upper corner is one past the last block, matching the exclusive bounds in
        // isInsideSchematic.
        return new class_238(
            churchPos.method_10263(), churchPos.method_10264(), churchPos.method_10260(),
            churchPos.method_10263() + schemWidth,
            churchPos.method_10264() + schemHeight,
            churchPos.method_10260() + schemLength
        );
    }

    public int getDesmondKillCount() { return desmondKillCount; }
    public void incrementDesmondKills() { desmondKillCount++; this.method_80(); }

    public void addPlayerPlaced(class_2338 pos) {
        // Stored as the position's packed long. Adding a position already present leaves the set
        // unchanged but still marks the state dirty.
        playerPlacedBlocks.add(pos.method_10063());
        this.method_80();
    }

    public boolean isPlayerPlaced(class_2338 pos) {
        return playerPlacedBlocks.contains(pos.method_10063());
    }

    public void removePlayerPlaced(class_2338 pos) {
        // Removing a position that is absent changes nothing in the set but still marks the state
        // dirty.
        playerPlacedBlocks.remove(pos.method_10063());
        this.method_80();
    }

    // ---- World accessor ----

    private static final class_18.class_8645<ChurchState> TYPE =
            new class_18.class_8645<>(ChurchState::new, ChurchState::fromNbt, null);

    public static ChurchState get(class_3218 world) {
        // Returns this world's saved instance, creating an empty one through the no-argument
        // constructor when none exists yet.
        return world.method_17983().method_17924(TYPE, "grippers_church");
    }
}
