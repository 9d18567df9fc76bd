/*
 * Holds an int array of 16 initial slots together with a count field that callers maintain.
 */
package app.render;

public final class IntArrayBuffer {
    public int count;
    public int[] values = new int[16];
}
