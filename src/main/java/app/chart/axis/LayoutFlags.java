/*
 * Mutable holder of an enabled flag, line limits and wrap flags.
 */
package app.chart.axis;

public final class LayoutFlags {

    public boolean enabled;
    public int maxLines;
    public int minLines;
    public boolean wrapWidth;
    public boolean wrapHeight;
}
