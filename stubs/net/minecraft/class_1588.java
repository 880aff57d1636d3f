package net.minecraft;

/**
 * Stand-in for Minecraft's HostileEntity: a hostile mob that is alive or
 * not. The stand-in world has no blocks to stand in the way, so a mob sees
 * every entity within 128 blocks, as far as a real mob can look.
 */
public class class_1588 extends class_1297 {

    /** How far a mob can see */
    private static final double SIGHT_RANGE = 128.0;

    /** Whether the mob is alive */
    public boolean alive = true;

    /**
     * Create a live mob at a position.
     *
     * @param x X position
     * @param y Y position
     * @param z Z position
     */
    public class_1588(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** @return whether the mob is alive */
    public boolean method_5805() {
        return alive;
    }

    /**
     * Check whether this mob can see an entity.
     *
     * @param entity the entity to look at
     * @return true when it is within sight range
     */
    public boolean method_6057(class_1297 entity) {
        double dx = entity.x - x, dy = entity.y - y, dz = entity.z - z;
        return dx * dx + dy * dy + dz * dz <= SIGHT_RANGE * SIGHT_RANGE;
    }
}
