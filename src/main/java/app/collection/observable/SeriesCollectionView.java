package app.collection.observable;

import app.functional.Mapper;

import java.util.ArrayList;

/**
 * Views of a collection's items (for example one label view per axis), each made by the mapper.
 */
public class SeriesCollectionView<TView, TModel> extends ArrayList<TView> {
    public final Mapper<TModel, TView> mapper;

    public SeriesCollectionView(Mapper mapper) {
        this.mapper = mapper;
    }
}
