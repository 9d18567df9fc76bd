/*
 * Gives a LinearLayout an observable child list. attachView and detachView change childStore, and
 * the ChildSyncListener registered in the constructor applies those changes to the real children.
 */
package app.layout;

import app.collection.observable.ObservableList;

import util.ChartUtils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import core.observable.TouchTarget;
import core.observable.ViewHost;

public class TrackedLinearLayout extends LinearLayout implements ViewHost {
    public final ObservableList<View> childStore = new ObservableList<>();

    public TrackedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ChildSyncListener observer = new ChildSyncListener(this);
        childStore.addObserver(observer);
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
     * No params are set here; a view without any receives LinearLayout's defaults when the posted
     * addView runs, and those defaults depend on the orientation.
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
        throw null;
    }

    /**
     * Only the store is emptied here; children leave the view tree through what the observer is
     * told.
     */
    @Override
    public final void clear() {
        childStore.clear();
    }
}
