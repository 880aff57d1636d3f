package net.minecraft;

/**
 * Stand-in for Minecraft's TextRenderer: a fixed font 6 pixels a character
 * wide and 9 high.
 */
public class class_327 {

    /** Font height in pixels */
    public final int field_2000 = 9;

    /**
     * Measure a string.
     *
     * @param text the string
     * @return its width in pixels
     */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
