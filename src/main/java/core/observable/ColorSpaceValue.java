/*
 * Observable value whose every change makes the owning series model notify its listeners. The
 * owner must be a series update callback, because onValueChanged casts it back to one.
 */
package core.observable;

import androidx.annotation.NonNull;
import app.chart.series.ChartSeriesModel2.UpdateCallback;

import app.chart.series.ChartSeriesModel2;

import chart.render.SolidStroke;

public final class ColorSpaceValue<T> extends ObservableValue<T> {
    @NonNull
    public final Owner owner;

    public ColorSpaceValue(@NonNull UpdateCallback owner) {
        // Starts at the black solid stroke; the cast is unchecked, so T must accept that object.
        super((T) SolidStroke.BLACK);
        this.owner = owner;
    }

    @Override
    public void onValueChanged(T oldValue, T newValue) {
        // The owner is the series' update callback: the series tells its listeners.
        ChartSeriesModel2 model = ((UpdateCallback) owner).series;
        model.notifyUpdate();
    }

    public interface Owner {
    }

}
