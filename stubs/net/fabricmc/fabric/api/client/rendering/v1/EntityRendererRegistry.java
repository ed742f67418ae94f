package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/** Stand-in for Fabric's EntityRendererRegistry: the renderer factory of each entity type. */
public final class EntityRendererRegistry {
	private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

	private EntityRendererRegistry() { }

	public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> factory) { FACTORIES.put(type, factory); }

	/** The factory registered for the type, or null. */
	public static class_5617<?> get(class_1299<?> type) { return FACTORIES.get(type); }

	/** Host: one renderer per registered type, built with the context (as the client does when resources load). */
	public static Map<class_1299<?>, class_897<?>> createRenderers(class_5617.class_5618 ctx) {
		Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
		FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(ctx)));
		return renderers;
	}
}
