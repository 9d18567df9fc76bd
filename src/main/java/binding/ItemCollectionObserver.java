package binding;

import app.collection.observable.CollectionChangeObserver;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;
import core.observable.Session;
import core.observable.UpdateSuspender;

/**
 * Follows one of a surface's collections: its items are attached to the surface's services while
 * they are in it, and every change redraws the surface once. The id tells a surface's observers
 * apart.
 */
public class ItemCollectionObserver<T> implements CollectionChangeObserver<T> {

    public final CollectionHost host;
    public final int id;

    public ItemCollectionObserver(CollectionHost host, int id) {
        this.host = host;
        this.id = id;
    }

    /** Leaves the old collection (its items are detached) for the new one (its items attached). */
    public final void replace(ObservableList<T> oldItems, ObservableList<T> newItems) {
        UpdateSuspender suspender = new UpdateSuspender(host);
        try {
            if (oldItems != null) {
                oldItems.removeObserver(this);
                for (T item : oldItems) detach(item);
            }
            if (newItems != null) {
                for (T item : newItems) attach(item);
                newItems.addObserver(this);
            }
            host.refresh();
        } finally {
            suspender.dispose();
        }
    }

    @Override
    public final void onChanged(ObservableList<T> list, CollectionChangedEventArgs<T> args) {
        UpdateSuspender suspender = new UpdateSuspender(host);
        try {
            for (T item : args.oldItems) detach(item);
            for (T item : args.newItems) attach(item);
            host.refresh();
        } finally {
            suspender.dispose();
        }
    }

    public void attach(T item) {
        if (item instanceof Session) ((Session) item).setListener(host.getServices());
    }

    public void detach(T item) {
        if (item instanceof Session) ((Session) item).reset();
    }
}
