package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3611;

/** Stand-in for Fabric's FluidRenderHandlerRegistry: the render handler of each fluid. */
public final class FluidRenderHandlerRegistry {
	public static final FluidRenderHandlerRegistry INSTANCE = new FluidRenderHandlerRegistry();
	private final Map<class_3611, SimpleFluidRenderHandler> handlers = new HashMap<>();

	private FluidRenderHandlerRegistry() { }

	/** Registers the handler for the still fluid and its flowing form. */
	public void register(class_3611 still, class_3611 flowing, SimpleFluidRenderHandler handler) {
		handlers.put(still, handler);
		handlers.put(flowing, handler);
	}

	/** The fluid's handler, or null. */
	public SimpleFluidRenderHandler get(class_3611 fluid) { return handlers.get(fluid); }
}
