/*
 * Mirrors changes of an observable list of views onto a ViewGroup. Each removed item becomes a
 * posted removeView call, and each added item a posted addView call, on the parent given at
 * construction. The layout classes register one of these on their childStore, so editing that list
 * is how children enter or leave the view tree.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;

import app.collection.observable.CollectionChangeObserver;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;

import app.nativelib.ActionToResultFlow;

import java.util.ArrayList;

public final class ChildSyncListener implements CollectionChangeObserver<View> {
    public final ViewGroup parent;

    public ChildSyncListener(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * Both item lists must be non-null. Removals are posted ahead of the additions from the same
     * change.
     */
    @Override
    public final void onChanged(ObservableList<View> sender, CollectionChangedEventArgs<View> args) throws Exception {
        final ArrayList<View> oldItems = args.oldItems;
        for (int i = 0; i < oldItems.size(); i++) {
            final View view = oldItems.get(i);
            ActionToResultFlow.post(new Runnable() {
                @Override
                public final void run() {
                    parent.removeView(view);
                }
            });
        }

        final ArrayList<View> newItems = args.newItems;
        for (int i = 0; i < newItems.size(); i++) {
            final View view = newItems.get(i);
            ActionToResultFlow.post(new Runnable() {
                @Override
                public final void run() {
                    parent.addView(view);
                }
            });
        }
    }
}
