/*
 * Holds a one-element array of attribute ids, filled once at class load.
 */
package app.core;

public final class ThemeAttrs {
    public static final int[] attrIds;
    static {
        attrIds = new int[1];
        attrIds[0] = 2130969353;
    }
}
