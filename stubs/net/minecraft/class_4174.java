package net.minecraft;

/**
 * Stand-in for Minecraft's FoodComponent: marks an item as food.
 */
public class class_4174 {
}
