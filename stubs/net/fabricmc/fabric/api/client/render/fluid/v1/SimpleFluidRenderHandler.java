package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_2960;

/** Stand-in for Fabric's SimpleFluidRenderHandler: a fluid's still, flowing and overlay textures and its tint colour. */
public record SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture, class_2960 overlayTexture, int tint) {
}
