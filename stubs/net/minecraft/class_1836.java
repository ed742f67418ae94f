package net.minecraft;

/** Stand-in for Minecraft's TooltipType: basic or advanced (F3+H) tooltips. */
public interface class_1836 {
	class_1836 BASIC = () -> false, ADVANCED = () -> true;

	boolean isAdvanced();
}
