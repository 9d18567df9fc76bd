package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import chart.layout.LayoutTarget;

/**
 * Stand-in for the chart vendor's view group whose children the chart's layout places (the
 * vendor's classes can't be had): a child with bounds set through setBounds is laid out there,
 * any other child fills the group.
 */
public class LayoutableViewGroup extends ViewGroup implements LayoutTarget {

    public final Rect layoutRect = new Rect();

    public LayoutableViewGroup(Context context) {
        super(context);
    }

    public LayoutableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        layout(left, top, right, bottom);
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect bounds = child instanceof LayoutTarget ? ((LayoutTarget) child).getLayoutRect() : null;
            if (bounds != null && !bounds.isEmpty()) {
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            } else {
                child.layout(0, 0, right - left, bottom - top);
            }
        }
    }
}
