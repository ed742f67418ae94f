/*
 * Exposes the spawn-restriction registry's registration method as a static call, so an entity type
 * can be given its spawn location, heightmap type and spawn predicate.
 */
package org.telralia.grippers.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_9168;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1317.class)
public interface SpawnRestrictionAccessor {
    @Invoker("method_20637")
    static <T extends class_1308> void invokeRegister(
            class_1299<T> type,
            class_9168 location,
            class_2902.class_2903 heightmapType,
            class_1317.class_4306<T> predicate) {
        // Mixin replaces this body at runtime, so the throw is reached only if the invoker was
        // never applied.
        throw new AssertionError();
    }
}
