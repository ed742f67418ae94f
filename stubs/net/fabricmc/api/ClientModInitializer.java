package net.fabricmc.api;

/** Stand-in for Fabric's ClientModInitializer: the mod's client entry point. */
public interface ClientModInitializer {
	void onInitializeClient();
}
