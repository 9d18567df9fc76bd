package app.chart.modifier;

import android.graphics.PointF;

import app.chart.axis.AxisModel;
import app.chart.axis.AxisView;
import app.collection.observable.ObservableList;
import app.collection.observable.SeriesCollectionView;
import app.services.ServiceLocator;
import theme.ChartTheme;
import chart.modifier.AxisDragModifier;
import chart.modifier.BaseAxisModifier;
import chart.modifier.BaseSeriesModifier;
import chart.modifier.Modifiers;

/**
 * Drives a series modifier and an axis modifier together; X axes go to the primary slot and
 * getYAxes to the secondary slot.
 */
public abstract class AxisModifier extends SeriesModifier {

    //region Public properties
    public final boolean axesEnabled;
    public final BaseAxisModifier<?> axisModifier;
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
        BaseAxisModifier<?> modifier = axisModifier;
        // Detaches each axis collection from its view before resetting the modifier, so neither
        // view keeps observing stale axes.
        if (modifier.primaryAxes != null) {
            modifier.primaryAxes = null;
            modifier.primarySeries.setCollection(null);
        }
        if (modifier.secondaryAxes != null) {
            modifier.secondaryAxes = null;
            modifier.secondarySeries.setCollection(null);
        }
        modifier.reset();
        // The axis modifier is reset before super.reset clears the series modifier and the
        // surface.
        super.reset();
    }

    @Override
    public void startDrag(PointF location) {
        // Every drag step goes to the series modifier first and then to the axis modifier; the
        // boolean marks preview calls.
        seriesModifier.startDrag(location, false);
        axisModifier.startDrag(location, false);
    }

    @Override
    public void setListener(ServiceLocator locator) {
        super.setListener(locator);
        BaseAxisModifier<?> modifier = axisModifier;
        // Attaching must follow super.setListener, since the axis lookups below read surface.
        Modifiers.attach(modifier, this, axesEnabled);
        ObservableList<AxisModel> primaryAxes = modifier.primaryAxes;
        SeriesCollectionView<AxisView, AxisModel> primarySeries = modifier.primarySeries;
        // Clears the old binding unconditionally so setCollection always fires, even when the axes
        // object has not changed.
        if (primaryAxes != null) {
            modifier.primaryAxes = null;
            primarySeries.setCollection(null);
        }
        // With axes disabled both slots stay null after setListener.
        if (axesEnabled) {
            com.ixvevio.charting.model.b_2 axes = surface.getXAxes();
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
            // Virtual so subclasses can replace the Y axes; PaintModifier returns null here.
            ObservableList<AxisModel> axes = getYAxes();
            if (modifier.secondaryAxes != axes) {
                modifier.secondaryAxes = axes;
                secondarySeries.setCollection(axes);
            }
        }
    }

    @Override
    public void moveDrag(PointF location) {
        seriesModifier.moveDrag(location, false);
        axisModifier.moveDrag(location, false);
    }

    @Override
    public void endDrag(PointF location) {
        seriesModifier.endDrag(location, false);
        axisModifier.endDrag(location, false);
    }

    @Override
    public final void updateXAxes() {
        BaseAxisModifier<?> modifier = axisModifier;
        ObservableList<AxisModel> primaryAxes = modifier.primaryAxes;
        SeriesCollectionView<AxisView, AxisModel> primarySeries = modifier.primarySeries;
        if (primaryAxes != null) {
            modifier.primaryAxes = null;
            primarySeries.setCollection(null);
        }
        if (axesEnabled) {
            com.ixvevio.charting.model.b_2 axes = surface.getXAxes();
            if (modifier.primaryAxes != axes) {
                modifier.primaryAxes = axes;
                primarySeries.setCollection(axes);
            }
        }
    }

    @Override
    public final void updateAxes() {
        BaseAxisModifier<?> modifier = axisModifier;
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
    public void cancelDrag() {
        seriesModifier.cancelDrag();
        axisModifier.cancelDrag();
    }

    @Override
    public void apply(ChartTheme theme) {
        // Unlike setListener, theme application does not call super, and the series modifier is
        // themed before the axis modifier.
        seriesModifier.apply(theme);
        axisModifier.apply(theme);
    }

    @Override
    public void endDragPreview(PointF location) {
        // Preview methods forward to the same drag methods with the preview flag set to true.
        seriesModifier.endDrag(location, true);
        axisModifier.endDrag(location, true);
    }

    @Override
    public void startDragPreview(PointF location) {
        seriesModifier.startDrag(location, true);
        axisModifier.startDrag(location, true);
    }

    @Override
    public void moveDragPreview(PointF location) {
        seriesModifier.moveDrag(location, true);
        axisModifier.moveDrag(location, true);
    }
    //endregion

    //region Public methods
    public ObservableList<AxisModel> getYAxes() {
        return surface.getYAxes();
    }
    //endregion
}
