package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_3611;

/** Stand-in for Fabric's BlockRenderLayerMap: the render layer blocks and fluids are drawn in. */
public final class BlockRenderLayerMap {
	public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();
	private final Map<class_3611, class_1921> fluidLayers = new HashMap<>();

	private BlockRenderLayerMap() { }

	public void putFluids(class_1921 layer, class_3611... fluids) { for (class_3611 f : fluids) fluidLayers.put(f, layer); }

	/** The fluid's layer, or null when none was put (the game then uses the solid layer). */
	public class_1921 getFluidLayer(class_3611 fluid) { return fluidLayers.get(fluid); }
}
