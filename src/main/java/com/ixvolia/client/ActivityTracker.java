package com.ixvolia.client;

import java.util.List;

import net.minecraft.class_1588;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Tracks player activities and behavioral patterns.
 * Detects whether player is mining, exploring, fighting, or idle.
 * These activities are important for predicting fatigue-related errors.
 */
public class ActivityTracker {
    
    /** Current activity the player is engaged in */
    private String currentActivity = "idle";
    
    /** When the current activity started (milliseconds) */
    private long activityStartTime = System.currentTimeMillis();
    
    /** When the player session started (milliseconds) */
    private long sessionStartTime = System.currentTimeMillis();
    
    /** Last recorded Y position (for mining detection) */
    private int lastY = 64;
    
    /** Last recorded health (for combat detection) */
    private float lastHealth = 20.0f;
    
    /** Amount of blocks placed in current activity */
    private int lastBlocksPlaced = 0;
    
    /** Time of last detected movement in milliseconds */
    private long lastMovementTime = System.currentTimeMillis();
    
    /** Last recorded X position */
    private double lastX = 0;
    
    /** Last recorded Z position */
    private double lastZ = 0;
    
    /** Threshold for detecting combat: hostile mobs within this blocks */
    private static final int COMBAT_MOB_RANGE = 8;
    
    /** Threshold for detecting mining: Y position below this is underground */
    private static final int MINING_Y_THRESHOLD = 50;
    
    /** Threshold for detecting damage taken (health decrease) */
    private static final float HEALTH_CHANGE_THRESHOLD = 2.0f;
    
    /** Time threshold for idle detection: milliseconds without movement */
    private static final int IDLE_TIME_MS = 5000;
    
    /** Movement threshold: blocks moved between updates to not be considered idle */
    private static final double MOVEMENT_THRESHOLD = 0.5;
    
    /**
     * Update the tracker with current player state.
     */
    public void update() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Outside a world the whole update is skipped, so activity and the last-known position and
        // health keep their old values.
        if (player == null || client.field_1687 == null) return;
        
        // Detection runs before the last-known fields are refreshed below, because it compares
        // current position and health against them.
        String detectedActivity = detectActivity(player);
        
        // If activity changed, reset start time
        if (!detectedActivity.equals(currentActivity)) {
            // The start time resets only when the label changes, so getActivityDurationMinutes
            // measures how long the same label has held.
            currentActivity = detectedActivity;
            activityStartTime = System.currentTimeMillis();
        }
        
        // Update tracking variables
        lastY = player.method_31478();
        lastHealth = player.method_6032();
        lastX = player.method_23317();
        lastZ = player.method_23321();
    }
    
    /**
     * Detect what activity the player is currently doing.
     * 
     * @param player The player to analyze
     * @return Activity name ("mining", "combat", "exploring", "idle")
     */
    private String detectActivity(class_746 player) {
        // Detection priority:
        // 1. Combat (highest priority - survival is critical)
        // 2. Mining (or exploring underground)
        // 3. Exploring (movement without combat)
        // 4. Idle (least active)
        
        // 1. COMBAT DETECTION
        // Check if there are hostile mobs nearby
        int nearbyHostiles = countNearbyHostiles(player);
        // Damage counts only when health fell by more than 2.0 since the last update. From 20.0, a
        // drop to 17.5 counts but a drop to 18.0 does not.
        boolean tookDamage = player.method_6032() < lastHealth - HEALTH_CHANGE_THRESHOLD;
        
        // Combat takes precedence over every other label, even while deep underground.
        if (nearbyHostiles > 0 || tookDamage) {
            return "combat";
        }
        
        // 2. MINING DETECTION
        // If player is underground and either:
        // - Y level is decreasing
        // - Player is looking downward
        int currentY = player.method_31478();
        // Being below Y 50 is not enough on its own. The player must also be descending or pitched
        // more than 45 degrees down.
        boolean isDeep = currentY < MINING_Y_THRESHOLD;
        boolean goingDown = currentY < lastY;
        boolean lookingDown = isLookingDown(player);
        
        if (isDeep && (goingDown || lookingDown)) {
            return "mining";
        }
        
        // 3. EXPLORING DETECTION
        // Player is moving but not in combat or deep mining
        double dx = player.method_23317() - lastX;
        double dz = player.method_23321() - lastZ;
        // Only horizontal distance is measured, so falling or climbing in place is not movement.
        // For example, dx 0.3 and dz 0.4 give 0.5, which is not below the threshold, so it counts
        // as moving.
        double movement = Math.sqrt(dx * dx + dz * dz);
        
        if (movement < MOVEMENT_THRESHOLD) {
            // Not moving significantly - check idle time
            long idleTime = System.currentTimeMillis() - lastMovementTime;
            // Standing still for up to 5000 ms still reports "exploring". Because combat and
            // mining return earlier, lastMovementTime is refreshed only on updates that reach this
            // branch.
            if (idleTime > IDLE_TIME_MS) {
                return "idle";
            }
        } else {
            // Moving - update movement timer
            lastMovementTime = System.currentTimeMillis();
        }
        
        // Default to exploring if not specifically engaged in another activity
        return "exploring";
    }
    
    /**
     * Count hostile mobs within combat range.
     * Uses minecraft's entity system to find hostile entities.
     * 
     * @param player The player entity
     * @return Number of living hostile mobs within COMBAT_MOB_RANGE blocks that can see the player
     */
    private int countNearbyHostiles(class_746 player) {
        class_310 client = class_310.method_1551();
        // With no world there are no entities to scan, so the count is zero.
        if (client.field_1687 == null) return 0;
        
        // Get all entities within range
        class_238 searchBox = player.method_5829().method_1014(COMBAT_MOB_RANGE);
        // The search area is the player's box grown by 8 on every side, a cube rather than a
        // sphere. Only entities passing both method_5805 and method_6057(player) are counted.
        List<class_1588> hostiles = client.field_1687.method_8390(
            class_1588.class,
            searchBox,
            e -> e.method_5805() && e.method_6057(player)
        );
        
        return hostiles.size();
    }
    
    /**
     * Check if the player is looking downward significantly.
     * Mining players typically look down when mining.
     * 
     * @param player The player to check
     * @return True if player is pitching downward more than 45 degrees
     */
    private boolean isLookingDown(class_746 player) {
        // Pitch: negative values = looking up, 0 = horizontal, positive = looking down
        // 45+ degrees downward is a good indicator of mining
        return player.method_36455() > 45;
    }
    
    /**
     * Get the current activity name.
     * 
     * @return Current activity ("mining", "combat", "exploring", "idle")
     */
    public String getCurrentActivity() {
        return currentActivity;
    }
    
    /**
     * Calculate how long the player has been doing this activity.
     * Used to detect prolonged activities that lead to fatigue.
     * 
     * @return Duration in minutes
     */
    public int getActivityDurationMinutes() {
        long durationMs = System.currentTimeMillis() - activityStartTime;
        // Integer division floors the result: 119999 ms gives 1 minute.
        return (int) (durationMs / (1000 * 60));
    }
    
    /**
     * Calculate how long the current play session has been.
     * 
     * @return Session duration in minutes
     */
    public int getSessionDurationMinutes() {
        long durationMs = System.currentTimeMillis() - sessionStartTime;
        return (int) (durationMs / (1000 * 60));
    }
    
    /**
     * Reset session tracking.
     * Call this when player logs out or changes worlds.
     */
    public void resetSession() {
        // Both clocks restart together. The position, health and movement baselines are kept as
        // they were.
        sessionStartTime = System.currentTimeMillis();
        activityStartTime = System.currentTimeMillis();
        currentActivity = "idle";
    }
    
    /**
     * Get count of hostile mobs currently detected nearby.
     * 
     * @return Number of nearby hostiles
     */
    public int getNearbyHostileCount() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Unlike update, this does not check the world itself; countNearbyHostiles does.
        if (player == null) return 0;
        return countNearbyHostiles(player);
    }
}
