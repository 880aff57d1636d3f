package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Stand-in for Fabric API's HudRenderCallback: EVENT is fired by the host
 * once every frame while the HUD is drawn.
 */
@FunctionalInterface
public interface HudRenderCallback {

    /** Fired once every frame while the HUD is drawn */
    Event<HudRenderCallback> EVENT = new Event<>(
            listeners -> (drawContext, tickCounter) ->
                    listeners.forEach(listener -> listener.onHudRender(drawContext, tickCounter)));

    /**
     * Called when the HUD is drawn.
     *
     * @param drawContext where to draw
     * @param tickCounter the frame's tick counter
     */
    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
