package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Minecraft's ClientPlayerEntity: the local player's health,
 * hunger, view pitch, equipment, main-hand stack and inventory, in plain
 * fields that a host or a test sets.
 */
public class class_746 extends class_1297 {

    /** Health, 0..20 */
    public float health = 20.0f;

    /** The player's UUID */
    public String uuid = UUID.randomUUID().toString();

    /** Food level */
    public final class_1702 hungerManager = new class_1702();

    /** View pitch in degrees, positive looks down */
    public float pitch;

    /** Stacks worn in equipment slots (a missing slot is empty) */
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    /** Stack held in the main hand */
    public class_1799 mainHand = new class_1799();

    /** The inventory */
    public final class_1661 inventory = new class_1661();

    /** @return health, 0..20 */
    public float method_6032() {
        return health;
    }

    /** @return the UUID as a string */
    public String method_5845() {
        return uuid;
    }

    /** @return the hunger manager */
    public class_1702 method_7344() {
        return hungerManager;
    }

    /** @return the view pitch in degrees */
    public float method_36455() {
        return pitch;
    }

    /**
     * Get the stack in an equipment slot.
     *
     * @param slot the slot
     * @return the stack there, empty if none
     */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, new class_1799());
    }

    /** @return the main-hand stack */
    public class_1799 method_6047() {
        return mainHand;
    }

    /** @return the inventory */
    public class_1661 method_31548() {
        return inventory;
    }
}
