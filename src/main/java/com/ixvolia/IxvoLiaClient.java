package com.ixvolia;

import com.ixvolia.client.AIServiceClient;
import com.ixvolia.client.ActivityTracker;
import com.ixvolia.client.GameStateCollector;
import com.ixvolia.client.WarningRenderer;
import com.ixvolia.event.TickEventHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * IxvoLia Client Initializer
 * 
 * Initializes all client-side components:
 * - AI Service Client (connects to Python backend)
 * - Activity Tracker (detects player activities)
 * - Game State Collector (gathers telemetry)
 * - Warning Renderer (displays HUD warnings)
 * - Tick Event Handler (drives prediction cycle)
 */
@Environment(EnvType.CLIENT)
public class IxvoLiaClient implements ClientModInitializer {
    
    /** Singleton instance for global access */
    private static IxvoLiaClient instance;
    
    /** AI Service Client for backend communication */
    private AIServiceClient aiClient;
    
    /** Activity detection system */
    private ActivityTracker activityTracker;
    
    /** Game state telemetry collector */
    private GameStateCollector gameStateCollector;
    
    /** HUD warning renderer */
    private WarningRenderer warningRenderer;
    
    /** Main event loop handler */
    private TickEventHandler tickEventHandler;
    
    /**
     * Called when the client starts.
     * Initializes all mod components in the correct order.
     */
    @Override
    public void onInitializeClient() {
        // Set before any component is built, so getInstance already returns this object if a
        // constructor below calls it. Before this entrypoint runs, getInstance returns null.
        instance = this;
        
        IxvoLiaMod.LOGGER.info("IxvoLia Client initializing...");
        
        // 1. Initialize AI Service Client
        // Configure with backend URL (localhost)
        aiClient = new AIServiceClient("http://127.0.0.1:8765");
        
        // 2. Initialize Activity Tracker
        activityTracker = new ActivityTracker();
        
        // 3. Initialize Game State Collector
        gameStateCollector = new GameStateCollector(activityTracker);
        
        // 4. Initialize Warning Renderer
        warningRenderer = new WarningRenderer();
        
        // 5. Initialize Tick Event Handler (ties everything together)
        tickEventHandler = new TickEventHandler(
            aiClient,
            gameStateCollector,
            warningRenderer
        );
        
        // 6. Register event handlers
        tickEventHandler.register();
        // Adds render as a HUD callback. Nothing is drawn until updatePrediction supplies a
        // prediction that asks to be shown.
        warningRenderer.register();
        
        IxvoLiaMod.LOGGER.info("IxvoLia Client initialized successfully!");
        IxvoLiaMod.LOGGER.info("Make sure the Python backend is running at http://127.0.0.1:8765");
    }
    
    /**
     * Get the singleton client instance.
     * Useful for other components to access shared state.
     * 
     * @return IxvoLiaClient instance
     */
    public static IxvoLiaClient getInstance() {
        // Null until onInitializeClient has run.
        return instance;
    }
    
    /**
     * Get the AI Service Client.
     * Allows manual communication with the backend.
     * 
     * @return AIServiceClient instance
     */
    public AIServiceClient getAIClient() {
        return aiClient;
    }
    
    /**
     * Get the Activity Tracker.
     * Allows querying current activity state.
     * 
     * @return ActivityTracker instance
     */
    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }
    
    /**
     * Get the Game State Collector.
     * Allows manual state collection.
     * 
     * @return GameStateCollector instance
     */
    public GameStateCollector getGameStateCollector() {
        return gameStateCollector;
    }
    
    /**
     * Get the Warning Renderer.
     * Allows manual warning updates.
     * 
     * @return WarningRenderer instance
     */
    public WarningRenderer getWarningRenderer() {
        return warningRenderer;
    }
}
