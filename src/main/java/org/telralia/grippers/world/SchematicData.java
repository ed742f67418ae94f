package org.telralia.grippers.world;

import net.minecraft.class_2680;

/** A loaded schematic: its size and block states, x fastest, then z, then y. */
public class SchematicData {
    private final int width, height, length;
    private final class_2680[] blocks;

    public SchematicData(int width, int height, int length, class_2680[] blocks) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.blocks = blocks;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getLength() { return length; }

    public class_2680 getBlock(int x, int y, int z) { return blocks[x + z * width + y * width * length]; }
}
