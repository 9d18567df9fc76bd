/*
 * Gives an OrderedLayout an observable child list. Views go into or out of childStore, and the
 * ChildSyncListener registered in each constructor carries those changes onto the real children.
 * Touch dispatch and hit testing go to ChartUtils with this view as the reference.
 */
package app.layout;

import app.collection.observable.ObservableList;

import util.ChartUtils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import core.observable.TouchTarget;
import core.observable.ViewHost;

public abstract class ManagedLayout extends OrderedLayout implements ViewHost {
    public final ObservableList<View> childStore = new ObservableList<>();

    public ManagedLayout(Context context) {
        super(context);
        childStore.addObserver(new ChildSyncListener(this));
    }

    public ManagedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        childStore.addObserver(new ChildSyncListener(this));
    }

    /**
     * Reports every touch as handled once it has been translated.
     */
    @Override
    public final boolean dispatchTouch(PointF pointFW, TouchTarget target) {
        ChartUtils.translateViewPoint(this, pointFW, target);
        return true;
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * Params are set first because the posted addView reads them. If they are not
     * OrderedLayoutParams, checkLayoutParams fails and generateLayoutParams converts them.
     */
    @Override
    public final void addChild(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        ChartUtils.addToCollection(view, childStore);
    }

    @Override
    public final void attachView(View view) {
        ChartUtils.addToCollection(view, childStore);
    }

    @Override
    public final void detachView(View view) {
        childStore.removeItem(view);
    }

    @Override
    public final boolean hitTest(float px, float py) {
        return ChartUtils.containsPoint(this, px, py);
    }

    @Override
    public final void clear() {
        childStore.clear();
    }
}
