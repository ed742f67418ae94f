/*
 * Builds the church once per world. It loads a schematic and picks a spot 500 blocks along +X from
 * the portal. It raises a noisy skin-block mountain whose flat top matches the church footprint,
 * then stamps the building into that top, seals its lowest layers, scatters light blocks inside
 * and spawns Desmond. tryPlaceChurch runs these steps in a fixed order and records the result in
 * ChurchState, whose placed flag makes later calls return early. The loaded schematic is kept in a
 * static cache shared by every call.
 */
package org.telralia.grippers.world;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.block.ModBlocks;
import org.telralia.grippers.entity.DesmondEntity;
import org.telralia.grippers.entity.ModEntities;

/** Generates an impactful mountain around the church and embeds the building into it. */
public class ChurchPlacer {

    private static final String SCHEMATIC_PATH = "/data/grippers/schematics/desmonds_church.schem";
    /**
     * Blocks added along +X from the portal to the church's minimum corner; the church keeps the
     * portal's Z.
     */
    private static final int OFFSET_DISTANCE = 500;
    /**
     * Number of bottom schematic layers that sit below the mountain peak, and also the number of
     * layers sealEmbedLayers fills.
     */
    private static final int EMBED_DEPTH = 4;
    /**
     * Rise of the peak above the sampled surface before the build-limit clamp may lower it.
     */
    private static final int MOUNTAIN_HEIGHT = 150;
    /**
     * Because it is measured from the footprint edge, the bounds span the footprint plus 120 on
     * each side. For example, a 40-wide church gives an inclusive X span of 281 columns.
     */
    private static final int MOUNTAIN_RADIUS = 120; // distance from the church footprint
    
    // Schematic blocks that get turned into skin blocks
    private static final Set<class_2248> REPLACE_WITH_SKIN = Set.of(
            class_2246.field_10566,
            class_2246.field_10253,
            class_2246.field_28685,
            class_2246.field_10219,
            class_2246.field_9987
    );

    /**
     * Loaded on the first call and reused afterwards; a failed load leaves it null, so the next
     * call tries again.
     */
    private static SchematicData cachedSchematic = null;

    public static void tryPlaceChurch(class_3218 toeWorld, class_2338 portalPos) {
        var state = ChurchState.get(toeWorld);
        // Returning here stops a later portal visit from building a second church.
        if (state.isPlaced()) return;

        if (cachedSchematic == null)
            cachedSchematic = SchematicLoader.loadFromResource(SCHEMATIC_PATH);
        // A missing schematic aborts before any block is written and leaves the state unplaced, so
        // placement can be retried.
        if (cachedSchematic == null) {
            Grippers.LOGGER.error("[Church] Could not load schematic – skipping.");
            return;
        }

        int targetX = portalPos.method_10263() + OFFSET_DISTANCE;
        int targetZ = portalPos.method_10260();

        // The surface is sampled only at the column of the church's minimum corner, not across the
        // whole footprint.
        int surfaceY = findSurfaceY(toeWorld, targetX, targetZ);
        int mountainPeakY = surfaceY + MOUNTAIN_HEIGHT;
        
        // The church base sits EMBED_DEPTH blocks below the peak so it is anchored inside the mountain.
        int churchBaseY = mountainPeakY - EMBED_DEPTH;
        
        // Keeps the schematic's top two blocks below the world's top Y. Example: with a top Y of
        // 320 and a height of 30, the limit is 288. A surface of 200 would want base 346, so the
        // base becomes 288 and the peak 292.
        int hardLimitY = toeWorld.method_31600() - cachedSchematic.getHeight() - 2;
        if (churchBaseY > hardLimitY) {
            churchBaseY = hardLimitY;
            // The peak is re-derived so the church still sits EMBED_DEPTH below it; the mountain
            // then rises less than MOUNTAIN_HEIGHT.
            mountainPeakY = churchBaseY + EMBED_DEPTH;
            Grippers.LOGGER.info("[Church] Clamped to fit build limit (base={}, peak={})", churchBaseY, mountainPeakY);
        }

        class_2338 churchBase = new class_2338(targetX, churchBaseY, targetZ);

        Grippers.LOGGER.info("[Church] Placing at {} (surface={}, peak={}, churchBase={})",
                churchBase, surfaceY, mountainPeakY, churchBaseY);

        // Load all chunks covering the mountain area
        int schemW = cachedSchematic.getWidth();
        int schemL = cachedSchematic.getLength();
        // These are the same bounds generateMountain computes, so every column it writes to is
        // already loaded.
        int minX = churchBase.method_10263() - MOUNTAIN_RADIUS;
        int maxX = churchBase.method_10263() + schemW + MOUNTAIN_RADIUS;
        int minZ = churchBase.method_10260() - MOUNTAIN_RADIUS;
        int maxZ = churchBase.method_10260() + schemL + MOUNTAIN_RADIUS;
        
        // Adds one extra chunk ring on each side; the shift by 4 floors block coordinates to chunk
        // coordinates, negatives included.
        for (int cx = (minX >> 4) - 1; cx <= (maxX >> 4) + 1; cx++)
            for (int cz = (minZ >> 4) - 1; cz <= (maxZ >> 4) + 1; cz++)
                toeWorld.method_8497(cx, cz);

        // Order matters. The mountain is built first, and clearing then wipes its solid fill
        // inside the schematic box, so cells the schematic leaves empty end up as air. The
        // building and the sealing follow, and the lights go last so they only land in the air
        // that remains.
        generateMountain(toeWorld, churchBase, cachedSchematic, surfaceY, mountainPeakY);
        clearSchematicVolume(toeWorld, churchBase, cachedSchematic);
        placeSchematic(toeWorld, churchBase, cachedSchematic);
        sealEmbedLayers(toeWorld, churchBase, cachedSchematic);
        lightUpInterior(toeWorld, churchBase, cachedSchematic);

        // Placement is recorded before Desmond spawns; this stored box is what ChurchState later
        // tests positions against.
        state.setPlaced(churchBase, cachedSchematic.getWidth(), cachedSchematic.getHeight(), cachedSchematic.getLength());
        spawnDesmond(toeWorld, churchBase, cachedSchematic);

        Grippers.LOGGER.info("[Church] Desmond's Church placed and embedded in mountain!");
    }

    /**
     * Scans down from one below the top limit and returns the first Y whose block is solid. The
     * loop never tests bottomY itself, and it returns 64 when no solid block is found.
     */
    private static int findSurfaceY(class_3218 world, int x, int z) {
        // Loads the column's chunk so the reads below see its terrain.
        world.method_8497(x >> 4, z >> 4);
        int topY = world.method_31600();
        int bottomY = world.method_31607();
        for (int y = topY - 1; y > bottomY; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (world.method_8320(pos).method_26212(world, pos)) return y;
        }
        return 64;
    }

    /**
     * Overwrites every cell of the schematic box with air, including cells the schematic itself
     * leaves empty.
     */
    private static void clearSchematicVolume(class_3218 world, class_2338 base, SchematicData schem) {
        var air = class_2246.field_10124.method_9564();
        for (int y = 0; y < schem.getHeight(); y++)
            for (int z = 0; z < schem.getLength(); z++)
                for (int x = 0; x < schem.getWidth(); x++) {
                    class_2338 worldPos = base.method_10069(x, y, z);
                    world.method_8652(worldPos, air, 16);
                }
    }

    /**
     * Air and null cells are skipped, so they keep the air that clearSchematicVolume wrote.
     */
    private static void placeSchematic(class_3218 world, class_2338 base, SchematicData schem) {
        var skinState = ModBlocks.SKIN_BLOCK.method_9564();
        for (int y = 0; y < schem.getHeight(); y++)
            for (int z = 0; z < schem.getLength(); z++)
                for (int x = 0; x < schem.getWidth(); x++) {
                    class_2680 state = schem.getBlock(x, y, z);
                    if (state == null || state.method_26215()) continue;
                    
                    // Matching blocks become skin in its default state, so any properties the
                    // schematic block had are dropped.
                    if (REPLACE_WITH_SKIN.contains(state.method_26204())) {
                        state = skinState;
                    }
                    
                    class_2338 worldPos = base.method_10069(x, y, z);
                    world.method_8652(worldPos, state, 16);
                }
    }

    /**
     * Fill empty spaces in the bottom EMBED_DEPTH layers of the building
     * with skin blocks to prevent mountain blocks from showing through.
     * Air on the border is sealed and the fill spreads inward through connected air.
     */
    private static void sealEmbedLayers(class_3218 world, class_2338 base, SchematicData schem) {
        var skinState = ModBlocks.SKIN_BLOCK.method_9564();
        int w = schem.getWidth();
        int l = schem.getLength();
        // Only the four horizontal neighbours are used, so the fill never spreads between layers.
        int[][] dirs = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        
        for (int layer = 0; layer < EMBED_DEPTH; layer++) {
            int worldY = base.method_10264() + layer;
            // A fresh visited grid is made for each layer, so each layer is filled independently
            // over the footprint.
            boolean[][] visited = new boolean[w][l];
            Queue<int[]> queue = new LinkedList<>();
            
            for (int x = 0; x < w; x++) {
                for (int z = 0; z < l; z++) {
                    // Seeds of the flood fill are the border/perimeter cells
                    boolean isBorder = (x == 0 || x == w - 1 || z == 0 || z == l - 1);
                    if (!isBorder) continue;
                    
                    // Border cells are marked visited whether or not they are air. Solid border
                    // cells therefore act as walls and are never entered again.
                    visited[x][z] = true;
                    class_2338 pos = new class_2338(base.method_10263() + x, worldY, base.method_10260() + z);
                    // Only air border cells become skin and seed the queue; if no border cell is
                    // air, the layer is left untouched.
                    if (world.method_8320(pos).method_26215()) {
                        world.method_8652(pos, skinState, 16);
                        queue.add(new int[]{x, z});
                    }
                }
            }
            
            while (!queue.isEmpty()) {
                int[] cur = queue.poll();
                for (int[] d : dirs) {
                    int nx = cur[0] + d[0];
                    int nz = cur[1] + d[1];
                    // The bounds check keeps the fill inside the footprint. Because visited is set
                    // before the air test, each cell is read at most once per layer.
                    if (nx < 0 || nx >= w || nz < 0 || nz >= l || visited[nx][nz]) continue;
                    visited[nx][nz] = true;
                    class_2338 nPos = new class_2338(base.method_10263() + nx, worldY, base.method_10260() + nz);
                    // Air reachable from the border through air becomes skin, while enclosed
                    // pockets stay open. For example, in a 3x3 layer with a fully solid border the
                    // centre stays air.
                    if (world.method_8320(nPos).method_26215()) {
                        world.method_8652(nPos, skinState, 16);
                        queue.add(new int[]{nx, nz});
                    }
                }
            }
        }
        Grippers.LOGGER.info("[Church] Sealed {} embed layers with flood fill.", EMBED_DEPTH);
    }

    /**
     * Places invisible light blocks throughout the church interior
     * so the player always has light and there are no shadows.
     */
    private static void lightUpInterior(class_3218 world, class_2338 base, SchematicData schem) {
        // Light blocks are invisible and have no hitbox
        var lightState = class_2246.field_31037.method_9564()
                .method_11657(class_2741.field_12538, 15);
        int count = 0;

        // Scan the interior, place light at every spot that is AIR
        // spaced 4 blocks apart for coverage without lag (;
        int spacing = 4;
        // Starting at y equal to spacing puts the lowest lights at y 4, the first layer above the
        // sealed ones. x and z start at 1 and stop before the last column, so the outer shell is
        // skipped. A width of 20 gives x values 1, 5, 9, 13 and 17.
        for (int y = spacing; y < schem.getHeight(); y += spacing) {
            for (int z = 1; z < schem.getLength() - 1; z += spacing) {
                for (int x = 1; x < schem.getWidth() - 1; x += spacing) {
                    class_2338 pos = base.method_10069(x, y, z);
                    // Only place into air
                    if (world.method_8320(pos).method_26215()) {
                        world.method_8652(pos, lightState, 16);
                        count++;
                    }
                }
            }
        }
        Grippers.LOGGER.info("[Church] Placed {} invisible light blocks — 0 shadows baby", count);
    }

    /**
     * Writes the mountain as columns of skin, each filled from eight below the surface up to its
     * top. Footprint columns reach the peak; other columns follow a smoothstep falloff plus small
     * noise. Above each slope column, listed blocks are cleared up to ten above the peak.
     */
    private static void generateMountain(class_3218 world, class_2338 churchBase,
                                          SchematicData schem, int surfaceY, int mountainPeakY) {
        var skinState = ModBlocks.SKIN_BLOCK.method_9564();
        
        int schemW = schem.getWidth();
        int schemL = schem.getLength();
        
        int mMinX = churchBase.method_10263() - MOUNTAIN_RADIUS;
        int mMaxX = churchBase.method_10263() + schemW + MOUNTAIN_RADIUS;
        int mMinZ = churchBase.method_10260() - MOUNTAIN_RADIUS;
        int mMaxZ = churchBase.method_10260() + schemL + MOUNTAIN_RADIUS;
        
        // The seed depends only on the church's X and Z, so the same position always yields the
        // same noise.
        long seed = (long) churchBase.method_10263() * 341873128712L + churchBase.method_10260() * 132897987541L;
        Random rng = new Random(seed);
        
        // Precompute noise map for a larger, more organic look
        int noiseW = (mMaxX - mMinX + 1);
        // The map covers the inclusive bounds, with one random value in [0, 1) per column.
        int noiseL = (mMaxZ - mMinZ + 1);
        double[][] noiseMap = new double[noiseW][noiseL];
        for (int i = 0; i < noiseW; i++) {
            for (int j = 0; j < noiseL; j++) {
                noiseMap[i][j] = rng.nextDouble();
            }
        }

        Grippers.LOGGER.info("[Church] Generating mountain, peak Y={}, radius={}", mountainPeakY, MOUNTAIN_RADIUS);

        for (int x = mMinX; x <= mMaxX; x++) {
            for (int z = mMinZ; z <= mMaxZ; z++) {
                // Determine if we are inside the church's floor footprint
                boolean insideFootprint = x >= churchBase.method_10263() && x < churchBase.method_10263() + schemW &&
                                          z >= churchBase.method_10260() && z < churchBase.method_10260() + schemL;
                
                int topY;
                // Footprint columns rise exactly to the peak, which gives a flat top for the
                // church's embedded layers.
                if (insideFootprint) {
                    topY = mountainPeakY;
                } else {
                    // Distance to the nearest edge of the church footprint
                    double distX = 0;
                    // Distance is measured to the nearest footprint cell and is 0 along any axis
                    // the column already lies within. Example: a column 3 below the corner on X
                    // and 4 below on Z gets distX 3 and distZ 4, for a distance of 5.
                    if (x < churchBase.method_10263()) distX = churchBase.method_10263() - x;
                    else if (x >= churchBase.method_10263() + schemW) distX = x - (churchBase.method_10263() + schemW - 1);
                    
                    double distZ = 0;
                    if (z < churchBase.method_10260()) distZ = churchBase.method_10260() - z;
                    else if (z >= churchBase.method_10260() + schemL) distZ = z - (churchBase.method_10260() + schemL - 1);
                    
                    double distFromFootprint = Math.sqrt(distX * distX + distZ * distZ);
                    
                    // The corners of the square bounds lie beyond the radius and are skipped, so
                    // the mountain's base is rounded.
                    if (distFromFootprint >= MOUNTAIN_RADIUS) continue; // Outside radius -> skip

                    // factor falls from near 1 next to the footprint to 0 at the radius, and the
                    // smoothstep flattens both ends. A distance of 60 gives a factor of 0.5 and a
                    // bellFactor of 0.5; a distance of 30 gives 0.75 and 0.84375.
                    double factor = 1.0 - (distFromFootprint / MOUNTAIN_RADIUS);
                    
                    // Bell curve shape (3t^2 - 2t^3 is smoother than t^2 for mountains)
                    double bellFactor = factor * factor * (3.0 - 2.0 * factor);
                    
                    // Noise lookup
                    int nx = x - mMinX;
                    int nz = z - mMinZ;
                    double noise = noiseMap[nx][nz];
                    
                    // Smooth noise with the four direct neighbours
                    if (nx > 0 && nz > 0 && nx < noiseW - 1 && nz < noiseL - 1) {
                        // Away from the map edge, the value becomes a weighted average in which
                        // the centre counts for 4 of 8, pulling it toward 0.5; edge cells keep
                        // their raw value.
                        noise = (noiseMap[nx][nz] * 4.0 + noiseMap[nx-1][nz] + noiseMap[nx+1][nz] + noiseMap[nx][nz-1] + noiseMap[nx][nz+1]) / 8.0;
                    }
                    
                    // Span for noise to be "impactful": +- 3 blocks
                    double spanTotal = 6.0;
                    // Maps noise in [0, 1) to an offset in [-3, 3).
                    double noiseOffset = (noise - 0.5) * spanTotal;
                    
                    // Example: with a surface of 70, a peak of 220 and a bellFactor of 0.5, the
                    // target is 145. A noise of 0.6 adds 0.6, and the cast truncates 145.6 to 145.
                    double targetHeight = surfaceY + (mountainPeakY - surfaceY) * bellFactor;
                    topY = (int) (targetHeight + noiseOffset);
                    
                    // A column whose top ends more than three below the surface gets neither a
                    // fill nor a clearing.
                    if (topY < surfaceY - 3) continue; // Too deep or invalid
                }

                // The fill overwrites whatever is there from eight below the sampled surface, so
                // each column is solid from that depth up to its top.
                for (int y = surfaceY - 8; y <= topY; y++) {
                    class_2338 pos = new class_2338(x, y, z);
                    world.method_8652(pos, skinState, 16);
                }
                
                // Clear leftover terrain above the slope
                if (!insideFootprint) {
                    // Above the slope, the listed natural blocks and skin or flesh up to ten above
                    // the peak become air; blocks of any other type stay.
                    for (int y = topY + 1; y <= mountainPeakY + 10; y++) {
                        class_2338 treePos = new class_2338(x, y, z);
                        var existing = world.method_8320(treePos);
                        if (!existing.method_26215()) {
                            var block = existing.method_26204();
                            if (block == class_2246.field_10566 || block == class_2246.field_10219 || block == class_2246.field_10340 ||
                                block == class_2246.field_28888 || block == class_2246.field_10253 ||
                                block == class_2246.field_28685 || block == ModBlocks.SKIN_BLOCK ||
                                block == ModBlocks.FLESH_BLOCK) {
                                world.method_8652(treePos, class_2246.field_10124.method_9564(), 16);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts Desmond at the footprint centre, standing on the first air-over-solid spot found
     * scanning down from mid-height, and gives it the schematic box as its bounds.
     */
    private static void spawnDesmond(class_3218 world, class_2338 base, SchematicData schem) {
        double cx = base.method_10263() + schem.getWidth() / 2.0;
        double cz = base.method_10260() + schem.getLength() / 2.0;

        int topY = base.method_10264() + schem.getHeight() / 2;
        // Fallback Y of the base plus five, used when the scan finds no air cell above a solid
        // one.
        double cy = base.method_10264() + EMBED_DEPTH + 1;
        // The scan stops above the base, so the lowest spot it tries is the base plus one.
        for (int y = topY; y > base.method_10264(); y--) {
            // The check uses the column holding the centre (floored), while the spawn itself keeps
            // the fractional cx and cz.
            class_2338 check = class_2338.method_49637(cx, y, cz);
            class_2338 below = check.method_10074();
            boolean airHere = world.method_8320(check).method_26215();
            boolean solidDown = world.method_8320(below).method_26212(world, below);
            if (airHere && solidDown) { cy = y; break; }
        }

        DesmondEntity desmond = new DesmondEntity(ModEntities.DESMOND, world);
        desmond.method_5814(cx, cy, cz);
        class_2338 min = base;
        // The max corner is one past the last schematic block on each axis, the same box
        // ChurchState stores.
        class_2338 max = new class_2338(
            base.method_10263() + schem.getWidth(),
            base.method_10264() + schem.getHeight(),
            base.method_10260() + schem.getLength()
        );
        desmond.setChurchBounds(min, max);
        world.method_8649(desmond);
        Grippers.LOGGER.info("[Church] Desmond spawned at ({}, {}, {})", cx, cy, cz);
    }
}
