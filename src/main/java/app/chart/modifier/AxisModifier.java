/*
 * Couples a series drag modifier with an axis drag modifier so that one set of touch gestures
 * drives both, and keeps the axis modifier's two axis collections bound to the chart surface. Each
 * gesture callback forwards the point first to seriesModifier and then to axisModifier, passing
 * false for primary gestures and true for secondary ones. setListener attaches the axis modifier,
 * then binds its primary collection to the surface's X axes and its secondary collection to
 * getYAxes(). updateXAxes and updateAxes each redo one of those two bindings, and reset undoes
 * both before resetting the child and then the base.
 */
package app.chart.modifier;

import android.graphics.PointF;

import app.chart.axis.AxisModel;
import app.chart.axis.AxisView;
import app.collection.observable.ObservableList;
import app.collection.observable.SeriesCollectionView;
import app.services.ServiceLocator;
import theme.ChartTheme;
import chart.modifier.AxisDragModifier;
import chart.modifier.SeriesDragModifier;
import chart.modifier.BaseSeriesModifier;
import chart.modifier.BaseModifier;

public abstract class AxisModifier extends SeriesModifier {

    //region Public properties
    public final boolean axesEnabled;
    /**
     * The drag modifier whose primaryAxes and secondaryAxes fields, and the matching collection
     * views, this class rebinds; it receives every gesture after seriesModifier.
     */
    public final SeriesDragModifier<?> axisModifier;
    //endregion

    //region Constructor
    public AxisModifier(BaseSeriesModifier seriesModifier, AxisDragModifier axisModifier) {
        super(seriesModifier);
        axesEnabled = true;
        this.axisModifier = axisModifier;
    }
    //endregion

    //region Overrides
    @Override
    public void reset() {
        SeriesDragModifier<?> modifier = axisModifier;
        // Each list field is cleared together with its view's collection, so the field and the
        // view never point at different lists.
        if (modifier.primaryAxes != null) {
            modifier.primaryAxes = null;
            modifier.primarySeries.setCollection(null);
        }
        if (modifier.secondaryAxes != null) {
            modifier.secondaryAxes = null;
            modifier.secondarySeries.setCollection(null);
        }
        // The child is reset only after its axis collections are detached; super.reset() then
        // resets the series side.
        modifier.reset();
        super.reset();
    }

    @Override
    public void onDragPrimary(PointF location) {
        seriesModifier.startDrag(location, false);
        axisModifier.startDrag(location, false);
    }

    @Override
    public void setListener(ServiceLocator locator) {
        super.setListener(locator);
        SeriesDragModifier<?> modifier = axisModifier;
        // The axis modifier is attached using axesEnabled, which the constructor always sets to
        // true.
        BaseModifier.attachModifier(modifier, this, axesEnabled);
        ObservableList<AxisModel> primaryAxes = modifier.primaryAxes;
        SeriesCollectionView<AxisView, AxisModel> primarySeries = modifier.primarySeries;
        // Any earlier binding is dropped first; because the field is now null, the inequality
        // check below skips rebinding only when the new collection is itself null.
        if (primaryAxes != null) {
            modifier.primaryAxes = null;
            primarySeries.setCollection(null);
        }
        if (axesEnabled) {
            com.ixvevio.charting.model.AxisCollection axes = surface.getXAxes();
            if (modifier.primaryAxes != axes) {
                modifier.primaryAxes = axes;
                primarySeries.setCollection(axes);
            }
        }
        ObservableList<AxisModel> secondaryAxes = modifier.secondaryAxes;
        SeriesCollectionView<AxisView, AxisModel> secondarySeries = modifier.secondarySeries;
        if (secondaryAxes != null) {
            modifier.secondaryAxes = null;
            secondarySeries.setCollection(null);
        }
        if (axesEnabled) {
            // getYAxes() may be overridden; if it returns null, the field was just nulled, so null
            // != null is false and the secondary view is left with no collection.
            ObservableList<AxisModel> axes = getYAxes();
            if (modifier.secondaryAxes != axes) {
                modifier.secondaryAxes = axes;
                secondarySeries.setCollection(axes);
            }
        }
    }

    @Override
    public void onMovePrimary(PointF location) {
        seriesModifier.moveDrag(location, false);
        axisModifier.moveDrag(location, false);
    }

    @Override
    public void onEndPrimary(PointF location) {
        seriesModifier.endDrag(location, false);
        axisModifier.endDrag(location, false);
    }

    /**
     * Rebinds only the primary collection to the surface's current X axes, using the same steps
     * setListener runs for that half; surface must already be set.
     */
    public final void updateXAxes() {
        SeriesDragModifier<?> modifier = axisModifier;
        ObservableList<AxisModel> primaryAxes = modifier.primaryAxes;
        SeriesCollectionView<AxisView, AxisModel> primarySeries = modifier.primarySeries;
        if (primaryAxes != null) {
            modifier.primaryAxes = null;
            primarySeries.setCollection(null);
        }
        if (axesEnabled) {
            com.ixvevio.charting.model.AxisCollection axes = surface.getXAxes();
            if (modifier.primaryAxes != axes) {
                modifier.primaryAxes = axes;
                primarySeries.setCollection(axes);
            }
        }
    }

    /**
     * Counterpart of updateXAxes for the secondary collection, which takes its axes from
     * getYAxes() instead of the surface.
     */
    public final void updateAxes() {
        SeriesDragModifier<?> modifier = axisModifier;
        ObservableList<AxisModel> secondaryAxes = modifier.secondaryAxes;
        SeriesCollectionView<AxisView, AxisModel> secondarySeries = modifier.secondarySeries;
        if (secondaryAxes != null) {
            modifier.secondaryAxes = null;
            secondarySeries.setCollection(null);
        }
        if (axesEnabled) {
            ObservableList<AxisModel> yAxes = getYAxes();
            if (modifier.secondaryAxes != yAxes) {
                modifier.secondaryAxes = yAxes;
                secondarySeries.setCollection(yAxes);
            }
        }
    }

    @Override
    public void onDragMissed() {
        // A missed drag resets the state of both children, the series modifier first.
        seriesModifier.resetState();
        axisModifier.resetState();
    }

    @Override
    public void apply(ChartTheme theme) {
        seriesModifier.apply(theme);
        axisModifier.apply(theme);
    }

    @Override
    public void onEndSecondary(PointF location) {
        seriesModifier.endDrag(location, true);
        axisModifier.endDrag(location, true);
    }

    @Override
    public void onDragSecondary(PointF location) {
        seriesModifier.startDrag(location, true);
        axisModifier.startDrag(location, true);
    }

    @Override
    public void onMoveSecondary(PointF location) {
        seriesModifier.moveDrag(location, true);
        axisModifier.moveDrag(location, true);
    }
    //endregion

    //region Public methods
    public ObservableList<AxisModel> getYAxes() {
        // Default source for the secondary axes; subclasses can override it, and a null result
        // leaves the secondary view unbound.
        return surface.getYAxes();
    }
    //endregion
}
