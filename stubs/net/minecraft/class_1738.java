package net.minecraft;

/**
 * Stand-in for Minecraft's ArmorItem: an item worn as armour.
 */
public class class_1738 extends class_1792 {
}
