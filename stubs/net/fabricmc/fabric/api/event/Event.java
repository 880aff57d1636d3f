package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for Fabric API's Event: holds the registered listeners, and an
 * invoker through which the host fires all of them at once.
 *
 * @param <T> the listener type
 */
public final class Event<T> {

    /** Listeners in registration order */
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    /** Calls every listener in turn */
    private final T invoker;

    /**
     * Create an event.
     *
     * @param invokerFactory builds, from the live listener list, a listener that calls them all
     */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    /**
     * Register a listener.
     *
     * @param listener the listener to call whenever the event fires
     */
    public void register(T listener) {
        listeners.add(listener);
    }

    /**
     * Get the invoker that the host calls to fire the event.
     *
     * @return a listener that calls every registered listener
     */
    public T invoker() {
        return invoker;
    }
}
