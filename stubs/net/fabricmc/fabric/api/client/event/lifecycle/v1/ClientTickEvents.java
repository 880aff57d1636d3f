package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/**
 * Stand-in for Fabric API's ClientTickEvents: END_CLIENT_TICK is fired by the
 * host once at the end of every client tick.
 */
public final class ClientTickEvents {

    /** Fired at the end of every client tick */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(
            listeners -> client -> listeners.forEach(listener -> listener.onEndTick(client)));

    private ClientTickEvents() {
    }

    /** Listener for the end of a client tick. */
    @FunctionalInterface
    public interface EndTick {
        /**
         * Called at the end of a client tick.
         *
         * @param client the Minecraft client
         */
        void onEndTick(class_310 client);
    }
}
