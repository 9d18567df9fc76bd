package binding;

import app.collection.observable.ObservableList;

/**
 * Follows a surface's series: a series that leaves it leaves the surface's selected series too.
 */
public final class SeriesCollectionObserver<T> extends ItemCollectionObserver<T> {

    public final ObservableList<T> selectedSeries;

    public SeriesCollectionObserver(CollectionHost host, ObservableList<T> selectedSeries, int id) {
        super(host, id);
        this.selectedSeries = selectedSeries;
    }

    @Override
    public void detach(T series) {
        selectedSeries.remove(series);
        super.detach(series);
    }
}
