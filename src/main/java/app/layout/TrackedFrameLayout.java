/*
 * Gives a FrameLayout an observable child list. attachView and detachView change childStore, and
 * the ChildSyncListener registered by initListener applies those changes to the real children.
 * Touch dispatch goes to ChartUtils with this view as the reference.
 */
package app.layout;

import app.collection.observable.ObservableList;

import util.ChartUtils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.observable.TouchTarget;
import core.observable.ViewHost;

public class TrackedFrameLayout extends FrameLayout implements ViewHost {
    public final ObservableList<View> childStore = new ObservableList<>();

    public TrackedFrameLayout(Context context) {
        super(context);
        initListener();
    }

    public TrackedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    /**
     * Both constructors call this, so each instance has exactly one observer on its own store.
     */
    private void initListener() {
        final ChildSyncListener listener = new ChildSyncListener(this);
        childStore.addObserver(listener);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void addChild(View view, ViewGroup.LayoutParams params) {
        throw null;
    }

    /**
     * No params are set here; if the view has none when the posted addView runs, FrameLayout
     * supplies its defaults, which match the parent in both directions.
     */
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
        throw null;
    }

    @Override
    public final boolean dispatchTouch(PointF pointFW, TouchTarget target) {
        ChartUtils.translateViewPoint(this, pointFW, target);
        return true;
    }

    @Override
    public final void clear() {
        childStore.clear();
    }
}
