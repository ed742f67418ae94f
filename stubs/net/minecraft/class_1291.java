package net.minecraft;

/** Stand-in for Minecraft's StatusEffect: an effect kind; effects are told apart by their entry in class_1294. */
public class class_1291 {
}
