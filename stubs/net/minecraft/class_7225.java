package net.minecraft;

/** Stand-in for Minecraft's RegistryWrapper: the mod only passes a WrapperLookup along (persistent states). */
public interface class_7225 {
	/** Stand-in for RegistryWrapper.WrapperLookup: handed to NBT read/write; the mod looks nothing up in it. */
	interface class_7874 { }
}
