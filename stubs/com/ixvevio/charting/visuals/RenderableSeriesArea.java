package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.chart.view.RenderableSeriesArea2;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;
import core.observable.TouchTarget;
import util.ChartUtils;

/**
 * Stand-in for the chart vendor's series area view (the vendor's classes can't be had): the part of
 * the surface that the chart's layout gives to the series; it hosts child views and takes the
 * touches inside it.
 */
public class RenderableSeriesArea extends LayoutableViewGroup implements RenderableSeriesArea2 {

    public RenderableSeriesArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return ChartUtils.containsPoint(this, x, y);
    }

    @Override
    public boolean dispatchTouch(PointF offset, TouchTarget parent) {
        ChartUtils.translateViewPoint(this, offset, parent);
        return false;
    }

    @Override
    public void attachView(View view) {
        addView(view);
    }

    @Override
    public void addChild(View view, ViewGroup.LayoutParams layoutParams) {
        addView(view, layoutParams);
    }

    @Override
    public void detachView(View view) {
        removeView(view);
    }

    @Override
    public void clear() {
        removeAllViews();
    }
}
