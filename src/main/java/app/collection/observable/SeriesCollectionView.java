package app.collection.observable;

import app.functional.Mapper;

/**
 * Views of a collection's items (for example one label view per axis), each made by the mapper.
 * While bound to a collection, the views follow its changes: one view per item, in its order;
 * observers of the views are told of each view that comes and goes.
 */
public class SeriesCollectionView<TView, TModel> extends ObservableList<TView>
        implements CollectionChangeObserver<TModel> {
    public final Mapper<TModel, TView> mapper;
    public ObservableList<TModel> collection;

    public SeriesCollectionView(Mapper mapper) {
        this.mapper = mapper;
    }

    /** Binds the views to the collection (null unbinds and drops them). */
    public void setCollection(ObservableList<TModel> collection) {
        if (this.collection != null) this.collection.removeObserver(this);
        this.collection = collection;
        remap();
        if (collection != null) collection.addObserver(this);
    }

    @Override
    public void onChanged(ObservableList<TModel> changed, CollectionChangedEventArgs<TModel> args) {
        remap();
    }

    private void remap() {
        clear();
        if (collection == null) return;
        for (TModel item : collection) add(mapper.map(item));
    }
}
