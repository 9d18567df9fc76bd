/*
 * Routes the clipping and rectangle-fill calls of the surface contract to clipTo and fillRoundRect
 * and makes both routes final, so a subclass supplies only those two.
 */
package chart.render;

import core.observable.Disposables;

public abstract class AbstractCanvas extends Disposables implements RenderSurface {

    @Override
    public final void applyClip(Sized clipShape) {
        clipTo(clipShape);
    }

    @Override
    public final void fillRect(Fillable brush, float l, float t, float r, float b) {
        fillRoundRect(brush, l, t, r, b);
    }
}
