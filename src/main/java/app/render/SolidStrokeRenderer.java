package app.render;

import chart.render.SolidStroke;
import chart.render.Stroke;
import core.observable.Disposables;

/**
 * Solid stroke: the stroke's colour and the thickness, in dip, that lines are drawn with.
 */
public final class SolidStrokeRenderer extends Disposables implements Stroke {
    public final int color;
    public final float thickness;

    public SolidStrokeRenderer(SolidStroke stroke, float thicknessDip) {
        this.color = stroke.color;
        this.thickness = thicknessDip;
    }

    /** The colour, as SolidColorBrush gives it under this name. */
    @Override
    public int getStrokeWidth() {
        return color;
    }

    @Override
    public float getThickness() {
        return thickness;
    }

    @Override
    public void dispose() {
    }
}
