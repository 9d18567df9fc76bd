/*
 * Extends SeriesBase with a scale value that both clear and dispose reset to NaN after the base
 * reset.
 */
package chart.renderable;

public final class ScaleState extends SeriesBase {

    public float scale;

    @Override
    public final void clear() {
        super.clear();
        scale = Float.NaN;
    }

    @Override
    public final void dispose() {
        super.dispose();
        scale = Float.NaN;
    }

}
