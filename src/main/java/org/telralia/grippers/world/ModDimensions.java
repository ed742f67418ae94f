/*
 * Holds the shared key for the "grippers:toe" dimension, which other code compares against a
 * world's key to pick it out.
 */
package org.telralia.grippers.world;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class ModDimensions {

    public static final class_5321<class_1937> TOE_DIMENSION_KEY =
            class_5321.method_29179(
                    class_7924.field_41223,
                    class_2960.method_60655("grippers", "toe")
            );
}
