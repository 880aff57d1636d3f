package net.minecraft;

/**
 * Stand-in for Minecraft's RenderTickCounter: handed to HUD callbacks,
 * holds nothing the mod reads.
 */
public class class_9779 {
}
