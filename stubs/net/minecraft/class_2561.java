package net.minecraft;

/**
 * Stand-in for Minecraft's Text: a literal string.
 */
public final class class_2561 {

    /** The string */
    public final String string;

    private class_2561(String string) {
        this.string = string;
    }

    /**
     * Make a literal text.
     *
     * @param string the string
     * @return the text
     */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }
}
