/*
 * Holds a fixed table of eight entries that maps an index to a 1-based case number, filled once
 * when the class is loaded.
 */
package app.chart.modifier;

public final class GestureActionMap {

    // Lookup table from ordinal to switch case index.
    public static final int[] mapping = new int[8];

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        // Indexes 6 and 7 are swapped relative to the rest: index 7 gets 7 and index 6 gets 8,
        // while indexes 0 to 5 get 1 to 6.
        try {
            mapping[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
