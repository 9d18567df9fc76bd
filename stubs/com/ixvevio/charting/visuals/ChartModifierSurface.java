package com.ixvevio.charting.visuals;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.view.ModifierSurface;

/**
 * Stand-in for the chart vendor's modifier surface view (the vendor's classes can't be had): the
 * layer over the series area that hosts the modifiers' views (cursors, tooltips).
 */
public class ChartModifierSurface extends RenderableSeriesArea implements ModifierSurface {

    public ChartModifierSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartModifierSurface(Context context) {
        this(context, null);
    }
}
