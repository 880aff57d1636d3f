package net.minecraft;

/**
 * Stand-in for Minecraft's MinecraftClient: the one client, holding the
 * player and world that the host puts in (both null outside a world).
 */
public class class_310 {

    /** The one client */
    private static final class_310 INSTANCE = new class_310();

    /** The player, or null outside a world */
    public class_746 field_1724;

    /** The world, or null outside a world */
    public class_1937 field_1687;

    /** The text renderer */
    public final class_327 field_1772 = new class_327();

    /** The game window */
    private final class_1041 window = new class_1041();

    /**
     * Get the one client.
     *
     * @return the client
     */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Get the game window.
     *
     * @return the window
     */
    public class_1041 method_22683() {
        return window;
    }
}
