package net.minecraft;

/**
 * Stand-in for Minecraft's ComponentType: a type of item component,
 * compared by identity.
 *
 * @param <T> the component's class
 */
public final class class_9331<T> {
}
