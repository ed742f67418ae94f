package net.minecraft;

/** Stand-in for Minecraft's EntityRendererFactory: makes an entity's renderer from the rendering context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T> create(class_5618 ctx);

	/** Stand-in for EntityRendererFactory.Context: what renderers are built with (here the client's resource manager). */
	final class class_5618 {
		private final class_3300 resourceManager;

		public class_5618(class_3300 resourceManager) { this.resourceManager = resourceManager; }

		public class_3300 method_32169() { return resourceManager; }
	}
}
