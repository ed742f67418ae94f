/*
 * Reads a schematic from a classpath resource into a SchematicData with its three sizes and one
 * block state per cell. parse reads the NBT, finds the palette and packed block data in either
 * layout, turns each palette string into a block state, then decodes the data as variable-length
 * integers indexing that palette. loadFromResource wraps it and turns every failure into a logged
 * null result.
 */
package org.telralia.grippers.world;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

public class SchematicLoader {

    public static SchematicData loadFromResource(String resourcePath) {
        try (InputStream is = SchematicLoader.class.getResourceAsStream(resourcePath)) {
            if (is == null) {
                Grippers.LOGGER.error("[Church] Schematic resource not found: {}", resourcePath);
                return null;
            }
            return parse(is);
        } catch (Exception e) {
            Grippers.LOGGER.error("[Church] Failed to load schematic: {}", resourcePath, e);
            return null;
        }
    }

    private static SchematicData parse(InputStream is) throws Exception {
        class_2487 root = class_2507.method_10629(is, class_2505.method_53898());

        // Unwrapping an outer "Schematic" compound lets the rest read the same keys whether or not
        // a file has it.
        if (root.method_10545("Schematic")) {
            root = root.method_10562("Schematic");
        }

        int version = root.method_10545("Version") ? root.method_10550("Version") : 2;
        // Sizes are stored as shorts, so masking reads them unsigned: a stored -1 becomes 65535.
        int width   = root.method_10568("Width") & 0xFFFF;
        int height  = root.method_10568("Height") & 0xFFFF;
        int length  = root.method_10568("Length") & 0xFFFF;

        class_2487 palette;
        byte[] blockData;

        // Version 3 files with a "Blocks" compound keep palette and data inside it; other files
        // keep "Palette" and "BlockData" at the root.
        if (version >= 3 && root.method_10545("Blocks")) {
            class_2487 blocksTag = root.method_10562("Blocks");
            palette   = blocksTag.method_10562("Palette");
            blockData = blocksTag.method_10547("Data");
        } else {
            palette   = root.method_10562("Palette");
            blockData = root.method_10547("BlockData");
        }

        Map<Integer, class_2680> paletteMap = new HashMap<>();
        // The palette maps state strings to indices, so it is inverted here to look states up by
        // index.
        for (String key : palette.method_10541()) {
            int index = palette.method_10550(key);
            paletteMap.put(index, parseBlockState(key));
        }

        int totalBlocks = width * height * length;
        class_2680[] blocks = new class_2680[totalBlocks];
        int cursor = 0;

        for (int i = 0; i < totalBlocks; i++) {
            int value = 0;
            int shift = 0;
            // Each value is a varint: the low 7 bits of each byte are added at growing shifts
            // while the high bit is set, so bytes 0x85 0x01 give 5 | (1 << 7) = 133.
            while (cursor < blockData.length) {
                int byteVal = blockData[cursor++] & 0xFF;
                value |= (byteVal & 0x7F) << shift;
                shift += 7;
                if ((byteVal & 0x80) == 0) break;
            }
            // Once the data runs out the value stays 0 and is looked up like any index; indices
            // missing from the palette get a fixed block's default state.
            blocks[i] = paletteMap.getOrDefault(value, class_2246.field_10124.method_9564());
        }

        Grippers.LOGGER.info("[Church] Loaded schematic: {}x{}x{} ({} blocks)",
                width, height, length, totalBlocks);

        return new SchematicData(width, height, length, blocks);
    }

    /**
     * Splits text like "minecraft:oak_stairs[facing=north,half=bottom]" into the id and its
     * property pairs, cutting the final character as the closing bracket. Pairs without "=" and
     * property names the block does not have are skipped.
     */
    private static class_2680 parseBlockState(String raw) {
        Map<String, String> props = new HashMap<>();
        int bracket = raw.indexOf('[');
        String blockId;

        if (bracket >= 0) {
            blockId = raw.substring(0, bracket);
            String propStr = raw.substring(bracket + 1, raw.length() - 1);
            for (String pair : propStr.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) props.put(kv[0].trim(), kv[1].trim());
            }
        } else {
            blockId = raw;
        }

        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(blockId));
        class_2680 state = block.method_9564();

        if (!props.isEmpty()) {
            class_2689<class_2248, class_2680> sm = block.method_9595();
            for (Map.Entry<String, String> e : props.entrySet()) {
                class_2769<?> prop = sm.method_11663(e.getKey());
                if (prop != null) {
                    state = applyProperty(state, prop, e.getValue());
                }
            }
        }

        return state;
    }

    /**
     * Generic so the parsed value and the property share one type; a value the property cannot
     * parse leaves the state unchanged.
     */
    private static <T extends Comparable<T>> class_2680 applyProperty(
            class_2680 state, class_2769<T> property, String value) {
        Optional<T> parsed = property.method_11900(value);
        return parsed.map(v -> state.method_11657(property, v)).orElse(state);
    }
}
