package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's ComponentMap: an item's components by type.
 */
public class class_9323 {

    /** Component values by type */
    public final Map<class_9331<?>, Object> values = new HashMap<>();

    /**
     * Get a component.
     *
     * @param type the component type
     * @param <T> the component's class
     * @return the component, or null when the item has none of that type
     */
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<T> type) {
        return (T) values.get(type);
    }
}
