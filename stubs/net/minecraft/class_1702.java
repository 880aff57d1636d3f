package net.minecraft;

/**
 * Stand-in for Minecraft's HungerManager: the player's food level.
 */
public class class_1702 {

    /** Food level, 0..20 */
    public int foodLevel = 20;

    /** @return the food level, 0..20 */
    public int method_7586() {
        return foodLevel;
    }
}
