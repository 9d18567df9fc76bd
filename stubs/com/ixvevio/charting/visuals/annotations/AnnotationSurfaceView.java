package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import annotation.AnnotationSurface;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;

/**
 * Stand-in for the chart vendor's annotation layer view (the vendor's classes can't be had): the
 * layer below or above the series that the chart's layout places over the series area.
 */
public class AnnotationSurfaceView extends LayoutableViewGroup implements AnnotationSurface {

    public AnnotationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
