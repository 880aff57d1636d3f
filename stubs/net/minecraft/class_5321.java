package net.minecraft;

/**
 * Stand-in for Minecraft's RegistryKey: a key compared by identity.
 *
 * @param <T> the kind of thing it names
 */
public final class class_5321<T> {
}
