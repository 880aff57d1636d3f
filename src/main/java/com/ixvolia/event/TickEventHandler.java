package com.ixvolia.event;

import com.ixvolia.IxvoLiaClient;
import com.ixvolia.IxvoLiaMod;
import com.ixvolia.client.AIServiceClient;
import com.ixvolia.client.GameStateCollector;
import com.ixvolia.client.WarningRenderer;
import com.ixvolia.model.GameState;
import com.ixvolia.model.PredictionResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Handles client tick events to periodically poll the AI service.
 * 
 * Runs every tick but only sends predictions at intervals based on
 * player state (health, activity).
 */
public class TickEventHandler {
    
    private final AIServiceClient aiClient;
    private final GameStateCollector gameStateCollector;
    private final WarningRenderer warningRenderer;
    
    private int tickCounter = 0;
    /**
     * Starting at 20 means that if the first tick already reads 0 or below, it still counts as a
     * death.
     */
    private float lastHealth = 20.0f;
    /**
     * Set before each prediction request and cleared in both completion paths, so at most one
     * request is outstanding. It is atomic because the callbacks run on whichever thread completes
     * the future.
     */
    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    
    /** Last game state collected (for death recording) */
    private GameState lastGameState = null;
    
    // Intervals based on player state (in ticks, 20 ticks = 1 second)
    private static final int CHECK_INTERVAL_TICKS = 200;       // 10 seconds normal
    private static final int URGENT_CHECK_INTERVAL_TICKS = 40; // 2 seconds when in danger
    
    public TickEventHandler(AIServiceClient aiClient, 
                           GameStateCollector gameStateCollector,
                           WarningRenderer warningRenderer) {
        this.aiClient = aiClient;
        this.gameStateCollector = gameStateCollector;
        this.warningRenderer = warningRenderer;
    }
    
    /**
     * Register the tick event handler.
     */
    public void register() {
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        IxvoLiaMod.LOGGER.info("TickEventHandler registered");
    }
    
    /**
     * Called every client tick.
     */
    private void onClientTick(class_310 client) {
        // Skip if not in world
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        
        class_746 player = client.field_1724;
        tickCounter++;
        
        // Update activity tracker
        if (IxvoLiaClient.getInstance() != null) {
            IxvoLiaClient.getInstance().getActivityTracker().update();
        }
        
        // Check for player death (health goes to 0)
        if (player.method_6032() <= 0 && lastHealth > 0) {
            onPlayerDeath(player);
        }
        // Must stay after the death check; updating first would hide the transition and the death
        // would never be detected.
        lastHealth = player.method_6032();
        
        // Determine check interval based on player state
        int checkInterval = getCheckInterval(player);
        
        // Check if it's time to poll
        if (tickCounter >= checkInterval && !requestInFlight.get()) {
            tickCounter = 0;
            checkRisk(player);
        }
    }
    
    /**
     * Determine how often to check based on player state.
     */
    private int getCheckInterval(class_746 player) {
        // More frequent checks in danger
        if (player.method_6032() < 10.0f) {
            return URGENT_CHECK_INTERVAL_TICKS;
        }
        
        // Check recent activity
        GameState state = gameStateCollector.collect();
        // Assumes activity() is non-null; the Builder defaults it to "idle".
        if (state != null && state.activity().equals("combat")) {
            return URGENT_CHECK_INTERVAL_TICKS;
        }
        
        return CHECK_INTERVAL_TICKS;
    }
    
    /**
     * Collect game state and request risk prediction from AI service.
     */
    private void checkRisk(class_746 player) {
        GameState gameState = gameStateCollector.collect();
        
        if (gameState == null) {
            return;
        }
        
        // Store for potential death recording
        lastGameState = gameState;
        
        // Check if backend is available
        if (!aiClient.isBackendAvailable()) {
            // Try to reconnect
            if (tickCounter == 0) {
                aiClient.checkHealth();
            }
            // Returns without setting requestInFlight, so the next attempt waits a full interval.
            return;
        }
        
        requestInFlight.set(true);
        
        // Send async request
        CompletableFuture<PredictionResult> future = 
                aiClient.predictDeathRisk(gameState);
        
        future.thenAccept(prediction -> {
            requestInFlight.set(false);
            
            if (prediction != null) {
                // API returned valid result
                warningRenderer.updatePrediction(prediction);
                
                // Log high-risk predictions
                if (prediction.isHighRisk()) {
                    IxvoLiaMod.LOGGER.info("High risk detected: {}% ({})", 
                            prediction.getDeathPercentage(),
                            prediction.getWarningLevel());
                }
            }
            // null keeps the last prediction
        }).exceptionally(error -> {
            // Chained after thenAccept, so this also runs if the accept step itself throws, and
            // the flag is cleared either way.
            requestInFlight.set(false);
            IxvoLiaMod.LOGGER.warn("Risk check failed: {}", error.getMessage());
            return null;
        });
    }
    
    /**
     * Called when player death is detected.
     * Records the death event with context for model learning.
     */
    private void onPlayerDeath(class_746 player) {
        IxvoLiaMod.LOGGER.info("Player death detected, recording for learning...");
        
        // Falls back to collecting now when no poll has stored a state yet.
        if (lastGameState == null) {
            // No recent game state to record
            lastGameState = gameStateCollector.collect();
        }
        
        if (lastGameState != null) {
            // Determine cause (best effort)
            String cause = determineDeathCause(player);
            
            aiClient.recordDeath(player.method_5845(), cause, lastGameState)
                    .thenAccept(success -> {
                        // Only success is logged; a false result is silent.
                        if (success) {
                            IxvoLiaMod.LOGGER.info("Death recorded: {}", cause);
                        }
                    });
        }
        
        // Clear warning on death
        warningRenderer.clearWarning();
    }
    
    /**
     * Best-effort death cause determination from the last game state.
     */
    private String determineDeathCause(class_746 player) {
        if (lastGameState == null) {
            return "unknown";
        }
        
        // Heuristic-based cause detection
        if (lastGameState.activity().equals("combat") || lastGameState.nearbyMobs() > 0) {
            return "mob";
        }
        if (lastGameState.hunger() <= 0) {
            return "hunger";
        }
        if (lastGameState.posY() < -60) {
            return "void";
        }
        // posY below -60 is checked first as "void"; only mining between -60 and 0 is "lava".
        if (lastGameState.activity().equals("mining") && lastGameState.posY() < 0) {
            return "lava";
        }
        
        return "unknown";
    }
}
