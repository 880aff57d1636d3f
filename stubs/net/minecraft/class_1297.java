package net.minecraft;

/**
 * Stand-in for Minecraft's Entity: a position in the world and the
 * bounding box around it (0.6 wide, 1.8 high, feet at the position).
 */
public class class_1297 {

    /** Half the width of the bounding box */
    private static final double HALF_WIDTH = 0.3;

    /** Height of the bounding box */
    private static final double HEIGHT = 1.8;

    /** Position of the entity's feet */
    public double x, y, z;

    /** @return the X position */
    public double method_23317() {
        return x;
    }

    /** @return the Z position */
    public double method_23321() {
        return z;
    }

    /** @return the block X position */
    public int method_31477() {
        return (int) Math.floor(x);
    }

    /** @return the block Y position */
    public int method_31478() {
        return (int) Math.floor(y);
    }

    /** @return the block Z position */
    public int method_31479() {
        return (int) Math.floor(z);
    }

    /** @return the position of the block the entity stands in */
    public class_2338 method_24515() {
        return new class_2338(method_31477(), method_31478(), method_31479());
    }

    /** @return the bounding box at the current position */
    public class_238 method_5829() {
        return new class_238(x - HALF_WIDTH, y, z - HALF_WIDTH, x + HALF_WIDTH, y + HEIGHT, z + HALF_WIDTH);
    }
}
