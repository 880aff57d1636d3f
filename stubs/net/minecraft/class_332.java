package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext: draws nothing on a screen, but
 * records each rectangle and text it is asked to draw, so that a frame
 * can be read.
 */
public class class_332 {

    /** A filled rectangle from (x1, y1) to (x2, y2) in ARGB colour */
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** A text drawn at (x, y) in ARGB colour */
    public record Label(String text, int x, int y, int color, boolean shadow) {
    }

    /** Rectangles drawn, in order */
    public final List<Fill> fills = new ArrayList<>();

    /** Texts drawn, in order */
    public final List<Label> labels = new ArrayList<>();

    /**
     * Fill a rectangle.
     *
     * @param x1 left
     * @param y1 top
     * @param x2 right
     * @param y2 bottom
     * @param color ARGB colour
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /**
     * Draw a text.
     *
     * @param textRenderer the text renderer
     * @param text the text
     * @param x left
     * @param y top
     * @param color ARGB colour
     * @param shadow whether to draw a shadow
     */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        labels.add(new Label(text.string, x, y, color, shadow));
    }
}
