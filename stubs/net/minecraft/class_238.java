package net.minecraft;

/**
 * Stand-in for Minecraft's Box: an axis-aligned box between two corners.
 */
public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    /**
     * Grow the box on every side.
     *
     * @param amount how far to grow each side
     * @return the grown box
     */
    public class_238 method_1014(double amount) {
        return new class_238(minX - amount, minY - amount, minZ - amount,
                maxX + amount, maxY + amount, maxZ + amount);
    }

    /**
     * Check whether this box meets another one.
     *
     * @param other the other box
     * @return true when the two overlap
     */
    public boolean intersects(class_238 other) {
        return minX < other.maxX && maxX > other.minX
                && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }
}
