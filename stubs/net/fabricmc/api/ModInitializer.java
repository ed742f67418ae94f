package net.fabricmc.api;

/** Stand-in for Fabric's ModInitializer: the mod's common entry point. */
public interface ModInitializer {
	void onInitialize();
}
