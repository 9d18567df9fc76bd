package layers;

import app.collection.observable.CollectionChangedEventArgs;

/**
 * Told when one of a surface's layers (1: the primary, 2: the secondary annotation layer) is reset
 * or its items change.
 */
public interface LayerListener {
    void onLayerReset(int eventId);

    void onLayerChanged(int eventId, CollectionChangedEventArgs<?> e);
}
