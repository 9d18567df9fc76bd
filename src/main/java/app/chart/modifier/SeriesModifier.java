/*
 * Binds a series modifier to the surface's renderable series and turns it on and off through
 * scaleCallback. setListener attaches the child with the callback's current value and rebinds its
 * series. refreshItems repeats the rebinding, and reset unbinds the series before resetting the
 * child and then the base.
 */
package app.chart.modifier;

import app.services.ServiceLocator;
import chart.modifier.BaseSeriesModifier;
import chart.modifier.BaseModifier;
import core.observable.NotifyingBooleanListener;

public abstract class SeriesModifier extends DragModifierBase {

    //region Public fields
    public final NotifyingBooleanListener scaleCallback = new NotifyingBooleanListener(new NotifyingBooleanListener.BooleanListener() {
        @Override
        public final void onChanged(boolean value) {
            // seriesModifier is read when the callback fires, not when the listener is created;
            // field initializers run before the constructor body assigns seriesModifier.
            BaseSeriesModifier modifier = seriesModifier;
            // Changes that arrive while the modifier is not attached never reach the child.
            if (!services.attached) return;
            modifier.setEnabled(value);
        }
    }, true);

    public final BaseSeriesModifier<?> seriesModifier;
    //endregion

    //region Constructor
    public SeriesModifier(BaseSeriesModifier<?> seriesModifier) {
        this.seriesModifier = seriesModifier;
    }
    //endregion

    //region Overrides
    @Override
    public void reset() {
        BaseSeriesModifier modifier = seriesModifier;
        if (modifier.series != null) {
            modifier.series = null;
            // updateSeries runs only when the binding actually changes, here from a collection to
            // null.
            modifier.updateSeries();
        }
        modifier.reset();
        super.reset();
    }

    @Override
    public void setListener(ServiceLocator locator) {
        super.setListener(locator);
        BaseSeriesModifier modifier = seriesModifier;
        BaseModifier.attachModifier(modifier, this, scaleCallback.value);

        // Unbinding first means the check below rebinds whenever the surface returns a non-null
        // collection; if the surface returns null, the child stays unbound and updateSeries is not
        // called a second time.
        if (modifier.series != null) {
            modifier.series = null;
            modifier.updateSeries();
        }
        // When the callback holds false, the child has no series after setListener.
        if (scaleCallback.value) {
            final com.ixvevio.charting.model.RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
            if (modifier.series != renderableSeries) {
                modifier.series = renderableSeries;
                modifier.updateSeries();
            }
        }
    }

    @Override
    public final void refreshItems() {
        BaseSeriesModifier modifier = seriesModifier;
        if (modifier.series != null) {
            modifier.series = null;
            modifier.updateSeries();
        }
        if (scaleCallback.value) {
            final com.ixvevio.charting.model.RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
            if (modifier.series != renderableSeries) {
                modifier.series = renderableSeries;
                modifier.updateSeries();
            }
        }
    }
    //endregion
}
