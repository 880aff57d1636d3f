package net.minecraft;

/**
 * Stand-in for Minecraft's Window: only its scaled size
 * (854 x 480 pixels at GUI scale 2 by default).
 */
public class class_1041 {

    /** Scaled width in GUI pixels */
    public int scaledWidth = 427;

    /** Scaled height in GUI pixels */
    public int scaledHeight = 240;

    /** @return the scaled width */
    public int method_4486() {
        return scaledWidth;
    }

    /** @return the scaled height */
    public int method_4502() {
        return scaledHeight;
    }
}
