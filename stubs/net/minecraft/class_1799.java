package net.minecraft;

/**
 * Stand-in for Minecraft's ItemStack: an item with its damage taken and
 * max damage (0 when it can't be damaged); empty when it holds no item.
 */
public class class_1799 {

    /** The item, null for an empty stack */
    public class_1792 item;

    /** Max damage, 0 when not damageable */
    public int maxDamage;

    /** Damage taken */
    public int damage;

    /** Create an empty stack. */
    public class_1799() {
    }

    /**
     * Create a stack of an item.
     *
     * @param item the item
     * @param maxDamage max damage, 0 when not damageable
     * @param damage damage taken
     */
    public class_1799(class_1792 item, int maxDamage, int damage) {
        this.item = item;
        this.maxDamage = maxDamage;
        this.damage = damage;
    }

    /** @return whether the stack is empty */
    public boolean method_7960() {
        return item == null;
    }

    /** @return the item */
    public class_1792 method_7909() {
        return item;
    }

    /** @return max damage, 0 when not damageable */
    public int method_7936() {
        return maxDamage;
    }

    /** @return damage taken */
    public int method_7919() {
        return damage;
    }
}
