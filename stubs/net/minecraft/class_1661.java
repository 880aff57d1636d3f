package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's PlayerInventory: 36 slots of stacks, all empty
 * at first.
 */
public class class_1661 {

    /** The slots */
    public final class_1799[] slots = new class_1799[36];

    /** Create an empty inventory. */
    public class_1661() {
        Arrays.setAll(slots, i -> new class_1799());
    }

    /** @return the number of slots */
    public int method_5439() {
        return slots.length;
    }

    /**
     * Get the stack in a slot.
     *
     * @param slot the slot index
     * @return the stack there
     */
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }
}
