package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric API's FabricDataGenerator: the data generator of one mod, keeping the packs created on it in order. */
public final class FabricDataGenerator {
	private final String modId;
	public final List<Pack> packs = new ArrayList<>();

	/** A pack of generated files of the mod (no providers are added by the mod). */
	public record Pack(String modId) { }

	public FabricDataGenerator(String modId) { this.modId = modId; }

	public Pack createPack() {
		Pack p = new Pack(modId);
		packs.add(p);
		return p;
	}
}
