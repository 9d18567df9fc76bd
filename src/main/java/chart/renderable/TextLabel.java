/*
 * A reusable text label with a position, a visibility flag and three optional style references;
 * clear returns it to an empty state with no text, hidden, at NaN coordinates.
 */
package chart.renderable;

import chart.render.FillBrush;
import chart.render.StrokeStyle;
import chart.render.TextStyle;
import core.observable.Clearable;

public final class TextLabel implements Clearable {

    public CharSequence text;

    public float x;
    public float y;

    public boolean visible;

    public FillBrush style;
    public StrokeStyle alignment;
    public TextStyle anchor;

    @Override
    public final void clear() {
        alignment = null;
        anchor = null;
        style = null;
        text = null;
        visible = false;
        x = y = Float.NaN;
    }
}
