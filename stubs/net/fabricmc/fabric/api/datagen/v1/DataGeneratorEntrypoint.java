package net.fabricmc.fabric.api.datagen.v1;

/** Stand-in for Fabric API's data generation entrypoint ("fabric-datagen" in fabric.mod.json), run by a data generation launch. */
public interface DataGeneratorEntrypoint {
	void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
