/*
 * Plain block type for skin; all its behaviour comes from the given settings.
 */
package org.telralia.grippers.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

public class SkinBlock extends class_2248 {
    public SkinBlock(class_4970.class_2251 settings) {
        super(settings);
    }
}
