package net.minecraft;

/**
 * Stand-in for Minecraft's DataComponentTypes: only FOOD.
 */
public final class class_9334 {

    /** FOOD: what eating the item gives */
    public static final class_9331<class_4174> field_50075 = new class_9331<>();

    private class_9334() {
    }
}
