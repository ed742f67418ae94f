package net.minecraft;

/** Stand-in for Minecraft's BipedEntityModel: the humanoid model armour is drawn on (only its type is used here). */
public class class_572<T extends class_1309> {
}
