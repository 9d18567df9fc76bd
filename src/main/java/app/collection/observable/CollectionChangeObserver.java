package app.collection.observable;

/**
 * Receives every change an ObservableList makes; the args object is reused after the call returns.
 */
public interface CollectionChangeObserver<T>
{
    /**
     * Handles a change of an {@link ObservableList}.
     *
     * @param changedDS The {@link ObservableList} that changed
     * @param items    The {@link CollectionChangedEventArgs} describing the change
     *
     * @throws Exception if handling the change fails
     */
    void onChanged(ObservableList<T> changedDS, CollectionChangedEventArgs<T> items) throws Exception;
}
