package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's ClientModInitializer: the "client" entry point
 * that the host creates and starts once, after every "main" one.
 */
public interface ClientModInitializer {
    /** Called once when the client loads the mod. */
    void onInitializeClient();
}
