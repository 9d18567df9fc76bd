/*
 * Adds width and height to a ValueRenderable; clear resets both to NaN after the base clear.
 */
package chart.renderable;

public class RangeData extends ValueRenderable {

    public float height;
    public float width;


    @Override
    public final void clear() {
        super.clear();
        width = height = Float.NaN;
    }
}
