package com.ixvolia.client;

import com.ixvolia.model.GameState;

import java.time.Instant;

import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/**
 * Collects game state (telemetry) data for analysis.
 * Aggregates information from multiple sources into a single GameState object.
 * This GameState is then sent to the Python backend for AI analysis.
 */
public class GameStateCollector {
    
    /** Reference to the activity tracker for nearby mobs information */
    private final ActivityTracker activityTracker;
    
    /**
     * Create a new game state collector.
     * 
     * @param activityTracker The activity tracker for mob detection
     */
    public GameStateCollector(ActivityTracker activityTracker) {
        this.activityTracker = activityTracker;
    }
    
    /**
     * Collect current player and world state into a GameState object.
     * 
     * GameState includes:
     * - Player vitals (health, hunger)
     * - Location (position, dimension)
     * - Activity (mining, combat, etc.)
     * - Session duration
     * - Equipment durability
     * - Inventory status
     * - Nearby hostile mobs
     * 
     * @return Complete GameState object, or null if player not loaded
     */
    public GameState collect() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        
        // Callers must handle null, which means there is no player or no world.
        if (player == null || client.field_1687 == null) {
            return null;  // Player not in world
        }
        
        // activity comes from the tracker's last update, while nearbyMobs is a fresh scan, so the
        // two can disagree within one snapshot.
        return GameState.builder()
            // Player identification and timing
            .playerId(player.method_5845())
            .timestamp(Instant.now().toString())
            
            // Vital signs
            .health((int) player.method_6032())
            .hunger(player.method_7344().method_7586())
            
            // Location and context
            .position(player.method_31477(), player.method_31478(), player.method_31479())
            .dimension(getDimension(client.field_1687))
            
            // Activity tracking
            .activity(activityTracker.getCurrentActivity())
            .activityDurationMin(activityTracker.getActivityDurationMinutes())
            .sessionDurationMin(activityTracker.getSessionDurationMinutes())
            
            // Combat situation
            .nearbyMobs(activityTracker.getNearbyHostileCount())
            
            // Environment
            .lightLevel(getLightLevel(player, client.field_1687))
            .depthY(player.method_31478())
            
            // Equipment state
            .armorDurability(getArmorDurability(player))
            .toolDurability(getToolDurability(player))
            .hasFood(hasFood(player))
            
            // Build the complete GameState
            .build();
    }
    
    /**
     * Get the current dimension name.
     * Used to detect which world the player is in.
     * 
     * @param world The Minecraft world
     * @return Dimension name ("overworld", "nether", "end")
     */
    private String getDimension(class_1937 world) {
        class_5321<class_1937> dimension = 
            world.method_27983();
        
        // The keys are compared by reference. Any dimension other than these two, including ones
        // added by other mods, is reported as "overworld".
        if (dimension == class_1937.field_25180) {
            return "nether";
        } else if (dimension == class_1937.field_25181) {
            return "end";
        }
        
        return "overworld";
    }
    
    /**
     * Get the block light level at the player's block position.
     * Importance: darkness means hostile mobs can spawn = danger.
     * 
     * Returns: 0-15 where 0=complete darkness, 15=fully lit
     * 
     * @param player The player entity
     * @param world The Minecraft world
     * @return Light level (0-15)
     */
    private int getLightLevel(class_746 player, class_1937 world) {
        class_2338 pos = player.method_24515();
        // Reads a single light layer, field_9282, at the block the player occupies, not at the eye
        // position.
        return world.method_8314(class_1944.field_9282, pos);
    }
    
    /**
     * Calculate total armor durability as a percentage.
     * Important for predicting when equipment will break.
     * 
     * @param player The player
     * @return Armor durability from 0.0 (destroyed) to 1.0 (perfect)
     */
    private float getArmorDurability(class_746 player) {
        float totalDurability = 0;
        int armorCount = 0;
        
        // Check all armor slots
        class_1304[] armorSlots = {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
        };
        
        // The result averages the pieces actually counted, not four slots. One piece at 0.5 with
        // three empty slots gives 0.5. No armor at all gives 0.0, the same as fully worn.
        for (class_1304 slot : armorSlots) {
            class_1799 stack = player.method_6118(slot);
            // Only class_1738 items in these four slots count. Any other item there is skipped.
            if (!stack.method_7960() && stack.method_7909() instanceof class_1738) {
                int maxDamage = stack.method_7936();
                // Items with no max damage are left out of both the sum and the count, which
                // avoids dividing by zero.
                if (maxDamage > 0) {
                    // durability left = 1 - (damage / max_damage)
                    float remaining = 1.0f - ((float) stack.method_7919() / maxDamage);
                    totalDurability += remaining;
                    armorCount++;
                }
            }
        }
        
        // Return average durability across all equipped armor
        return armorCount > 0 ? totalDurability / armorCount : 0.0f;
    }
    
    /**
     * Calculate tool/weapon durability as a percentage.
     * 
     * @param player The player
     * @return Tool durability from 0.0 (broken) to 1.0 (perfect)
     */
    private float getToolDurability(class_746 player) {
        class_1799 mainHand = player.method_6047();
        
        // An empty hand or a stack with zero max damage reports 1.0. Armor behaves the opposite
        // way, where having none reports 0.0.
        if (mainHand.method_7960() || mainHand.method_7936() == 0) {
            return 1.0f;  // No tool = 100% durable (not used)
        }
        
        // Calculate durability percentage remaining
        return 1.0f - ((float) mainHand.method_7919() / mainHand.method_7936());
    }
    
    /**
     * Check if player has any food in the inventory.
     * Important for predicting hunger-related desperation.
     * 
     * @param player The player
     * @return True if food found in any inventory slot
     */
    private boolean hasFood(class_746 player) {
        // Check every inventory slot
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            // Returns at the first stack whose item has a food component. Stack size and the
            // component's values are not examined.
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                // Use the item's component map to look up food
                class_4174 foodComponent = 
                    stack.method_7909().method_57347()
                        .method_57829(class_9334.field_50075);
                if (foodComponent != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
