package net.minecraft;

import com.mojang.serialization.MapCodec;

/** Stand-in for Minecraft's LootFunctionType: a registered kind of loot function and its codec. */
public record class_5339<T extends class_117>(MapCodec<T> codec) { }
