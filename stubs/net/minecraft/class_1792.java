package net.minecraft;

/**
 * Stand-in for Minecraft's Item: an item with its components.
 */
public class class_1792 {

    /** The item's components */
    public final class_9323 components = new class_9323();

    /** @return the item's components */
    public class_9323 method_57347() {
        return components;
    }
}
