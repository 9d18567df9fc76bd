package core.observable;

import androidx.annotation.NonNull;
import androidx.compose.ui.graphics.colorspace.n_2;

import app.chart.series.SeriesModel;

import chart.render.SolidStroke;

/**
 * Starts as SolidStroke.BLACK, cast unchecked to T.
 */
public final class ColorSpaceValue<T> extends ObservableValue<T> {
    @NonNull
    public final Owner owner;

    public ColorSpaceValue(@NonNull n_2 owner) {
        super((T) SolidStroke.BLACK);
        this.owner = owner;
    }

    @Override
    public void onValueChanged(T oldValue, T newValue) {
        // Assumes the owner is an n_2 whose field a is a SeriesModel; anything else throws
        // ClassCastException.
        SeriesModel model = (SeriesModel) ((n_2) owner).a;
        model.refresh();
    }

    public interface Owner {
    }

}
