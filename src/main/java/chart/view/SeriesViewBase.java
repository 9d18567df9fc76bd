/*
 * Adds layout invalidation and tooltip color setters for background, stroke and text to the
 * observer, session and clearable contracts.
 */
package chart.view;

import app.chart.view.SurfaceObserver;

import core.observable.Clearable;
import core.observable.Session;

public interface SeriesViewBase extends SurfaceObserver, Session, Clearable {
    public void invalidate();

    public void requestLayout();

    public void setTooltipBackgroundColor(int color);

    public void setTooltipStroke(int color);

    public void setTooltipTextColor(int color);
}
