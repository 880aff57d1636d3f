/*
 * Holds one snapshot of a player's vitals, position, activity, surroundings and equipment as an
 * immutable record, and turns it into the JSON body sent to the backend. The nested builder starts
 * from fixed defaults, so callers set only the fields they know and then call build, which copies
 * the builder's current values into a new record. toJson maps each component to a snake_case key,
 * sends position as a three-element array, leaves out timestamp entirely and adds depth_y only
 * when it is set.
 */
package com.ixvolia.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Represents the collected game state from Minecraft.
 * 
 * This record holds all the data needed by the AI service to calculate
 * death probability.
 * 
 * Structure: Immutable Data Transfer Object
 */
public record GameState(
        // Identity
        String playerId,
        String timestamp,
        
        // Vitals
        int health,
        int hunger,
        
        // Position
        int posX,
        int posY,
        int posZ,
        String dimension,
        
        // Activity context
        String activity,
        int activityDurationMin,
        int sessionDurationMin,
        
        // Environment
        int nearbyMobs,
        int lightLevel,
        
        // Equipment
        float armorDurability,
        float toolDurability,
        boolean hasFood,
        
        // Optional context
        Integer depthY // Nullable
) {
    /**
     * Converts this GameState to a JsonObject for API transmission.
     * 
     * @return JsonObject ready to send to the backend
     */
    public JsonObject toJson() {
        // Builds a new JsonObject on every call and never changes the record, so repeated calls
        // give equal but separate objects.
        JsonObject json = new JsonObject();
        
        // Basic info
        json.addProperty("player_id", playerId);
        // timestamp is not sent
        
        // Health stats
        json.addProperty("health", health);
        json.addProperty("hunger", hunger);
        
        // Position as JsonArray [x, y, z]
        JsonArray posArray = new JsonArray();
        // Coordinates are appended in x, y, z order, so the backend must read index 0 as x and
        // index 2 as z; position(10, -5, 3) becomes [10,-5,3].
        posArray.add(posX);
        posArray.add(posY);
        posArray.add(posZ);
        json.add("position", posArray);
        
        // Gson's string overload stores a null value as JSON null, so a dimension or activity set
        // to null through the builder still produces its key, unlike depth_y below.
        json.addProperty("dimension", dimension);
        
        // Activity context
        json.addProperty("activity", activity);
        json.addProperty("activity_duration_min", activityDurationMin);
        json.addProperty("session_duration_min", sessionDurationMin);
        
        // Environment
        json.addProperty("nearby_mobs", nearbyMobs);
        json.addProperty("light_level", lightLevel);
        
        // Equipment
        json.addProperty("armor_durability", armorDurability);
        json.addProperty("tool_durability", toolDurability);
        json.addProperty("has_food", hasFood);
        
        // Optional depth
        if (depthY != null) {
            // A null depthY drops the key altogether rather than writing null, so the backend sees
            // the field only when a value was supplied.
            json.addProperty("depth_y", depthY);
        }
        
        return json;
    }
    
    /**
     * Builder for constructing GameState with defaults.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Each setter overwrites one field and returns the same builder, and build can be called
     * repeatedly, each call producing a record from the fields as they stand at that moment.
     */
    public static class Builder {
        /**
         * Defaults used when a setter is never called: empty strings for identity, 20 for health
         * and hunger, height 64, light 15, durabilities 1.0, food present and no depth.
         */
        private String playerId = "";
        private String timestamp = "";
        private int health = 20;
        private int hunger = 20;
        private int posX = 0;
        private int posY = 64;
        private int posZ = 0;
        private String dimension = "overworld";
        private String activity = "idle";
        private int activityDurationMin = 0;
        private int sessionDurationMin = 0;
        private int nearbyMobs = 0;
        private int lightLevel = 15;
        private float armorDurability = 1.0f;
        private float toolDurability = 1.0f;
        private boolean hasFood = true;
        private Integer depthY = null;
        
        public Builder playerId(String playerId) {
            this.playerId = playerId;
            return this;
        }
        
        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        
        public Builder health(int health) {
            this.health = health;
            return this;
        }
        
        public Builder hunger(int hunger) {
            this.hunger = hunger;
            return this;
        }
        
        /**
         * The only setter that changes three fields at once; with no per-axis setter, changing one
         * coordinate means passing all three.
         */
        public Builder position(int x, int y, int z) {
            this.posX = x;
            this.posY = y;
            this.posZ = z;
            return this;
        }
        
        public Builder dimension(String dimension) {
            this.dimension = dimension;
            return this;
        }
        
        public Builder activity(String activity) {
            this.activity = activity;
            return this;
        }
        
        public Builder activityDurationMin(int activityDurationMin) {
            this.activityDurationMin = activityDurationMin;
            return this;
        }
        
        public Builder sessionDurationMin(int sessionDurationMin) {
            this.sessionDurationMin = sessionDurationMin;
            return this;
        }
        
        public Builder nearbyMobs(int nearbyMobs) {
            this.nearbyMobs = nearbyMobs;
            return this;
        }
        
        public Builder lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }
        
        public Builder armorDurability(float armorDurability) {
            this.armorDurability = armorDurability;
            return this;
        }
        
        public Builder toolDurability(float toolDurability) {
            this.toolDurability = toolDurability;
            return this;
        }
        
        public Builder hasFood(boolean hasFood) {
            this.hasFood = hasFood;
            return this;
        }
        
        public Builder depthY(Integer depthY) {
            this.depthY = depthY;
            return this;
        }
        
        public GameState build() {
            // Arguments must follow the record's component order exactly; health and hunger, or
            // the three coordinates, share a type, so swapping them would still compile but store
            // values in the wrong fields.
            return new GameState(
                    playerId, timestamp,
                    health, hunger,
                    posX, posY, posZ, dimension,
                    activity, activityDurationMin, sessionDurationMin,
                    nearbyMobs, lightLevel,
                    armorDurability, toolDurability, hasFood,
                    depthY
            );
        }
    }
}
