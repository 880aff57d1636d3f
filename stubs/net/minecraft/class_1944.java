package net.minecraft;

/**
 * Stand-in for Minecraft's LightType: only block light.
 */
public enum class_1944 {
    /** Block light */
    field_9282
}
