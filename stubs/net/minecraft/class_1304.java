package net.minecraft;

/**
 * Stand-in for Minecraft's EquipmentSlot: the four armour slots.
 */
public enum class_1304 {
    /** Head */
    field_6169,
    /** Chest */
    field_6174,
    /** Legs */
    field_6172,
    /** Feet */
    field_6166
}
