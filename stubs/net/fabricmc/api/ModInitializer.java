package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's ModInitializer: the "main" entry point
 * that the host creates and starts once, before the client.
 */
public interface ModInitializer {
    /** Called once when the mod is loaded. */
    void onInitialize();
}
