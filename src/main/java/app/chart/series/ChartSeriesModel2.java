/*
 * Observable model of one chart value with a stroke, a fill brush and a title text style, used as
 * a ValueSeriesPoint. All five notifying properties share one UpdateCallback, so any property
 * change runs notifyUpdate and reaches updateListeners. A selection change reaches attachListeners
 * instead. Each list is locked on itself. addValueListener and setValueListener add to and remove
 * from attachListeners, while removeValueListener and notifyValueChanged add to and remove from
 * updateListeners; SeriesGroup.SeriesAttacher depends on this pairing.
 */
package app.chart.series;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import util.ChartUtils;
import chart.render.FillBrush;
import chart.render.SolidBrush;
import chart.render.SolidStroke;
import chart.render.StrokeStyle;
import chart.render.TextStyle;
import core.observable.ColorSpaceValue;
import core.observable.NotifyingBooleanListener;
import core.observable.NotifyingDouble;
import core.observable.NotifyingValue;
import core.observable.Trigger;
import core.observable.UpdateSuspender;
import theme.ChartTheme;

public final class ChartSeriesModel2 implements ValueSeriesPoint {
    /**
     * Default for xValuesProperty, so getBrushStyle returns it until another brush is set.
     */
    public static final SolidBrush UNDEFINED_INDEX;
    public final NotifyingBooleanListener selectionState;
    public final NotifyingDouble valueHolder;
    public final NotifyingValue primaryProperty;
    public final NotifyingValue rangeProperty;
    public final NotifyingValue xValuesProperty;
    public final NotifyingValue yValuesProperty;
    /**
     * Told about selection changes.
     */
    public final ArrayList<AttachListener> attachListeners;
    /**
     * Told about property changes through notifyUpdate.
     */
    public final ArrayList<AttachListener> updateListeners;
    public final AtomicInteger updateSuspenders;

    public ChartSeriesModel2() {
        UpdateCallback callback = new UpdateCallback(this);
        // Starts unselected. The new value is not passed on; listeners read it back through
        // isSelected.
        selectionState = new NotifyingBooleanListener(new NotifyingBooleanListener.BooleanListener() {
            @Override
            public final void onChanged(boolean selected) {
                ChartSeriesModel2 series = ChartSeriesModel2.this;
                ArrayList list = series.attachListeners;
                // Locked on the list itself, matching addValueListener and setValueListener.
                synchronized(list) {
                    notifyListeners(list, series);
                }
            }
        }, false);
        valueHolder = new NotifyingDouble(callback);
        primaryProperty = new NotifyingValue(callback);
        // These defaults must match the casts in getRenderPassData, getBrushStyle and
        // getFillStyle, or those getters throw ClassCastException.
        rangeProperty = new NotifyingValue(callback, SolidStroke.BLACK);
        xValuesProperty = new NotifyingValue(callback, UNDEFINED_INDEX);
        yValuesProperty = new NotifyingValue(callback, TextStyle.DEFAULT);
        attachListeners = new ArrayList();
        updateListeners = new ArrayList();
        updateSuspenders = new AtomicInteger();
    }

    /**
     * Callers hold the list's monitor; the size is read once before the loop starts.
     */
    public static void notifyListeners(ArrayList<AttachListener> list, ValueSeriesPoint series) {
        for (int i = 0, size = list.size(); i < size; ++i) {
            list.get(i).onAttach(series);
        }
    }

    @Override
    public final UpdateSuspender getSuspender() {
        throw null;
    }

    @Override
    public final void apply(ChartTheme theme) {
        // Only the title text style follows the theme; the stroke, brush and value keep their
        // current values.
        yValuesProperty.setValueIfEnabled(theme.getDefaultPieSegmentTitleTextStyle());
    }

    @Override
    public final void addValueListener(AttachListener listener) {
        ChartUtils.checkNotNull(listener, "listener");
        ArrayList list = attachListeners;
        synchronized (list) {
            // A listener that is already registered is not added again, so one selection change
            // calls it once.
            if (!attachListeners.contains(listener)) {
                attachListeners.add(listener);
            }
        }
    }

    @Override
    public final StrokeStyle getRenderPassData() {
        return (StrokeStyle) rangeProperty.value;
    }

    @Override
    public final void removeValueListener(AttachListener listener) {
        ChartUtils.checkNotNull(listener, "listener");
        ArrayList list = updateListeners;
        synchronized (list) {
            // Adds to updateListeners without duplicates; SeriesAttacher calls this to register
            // its InvalidateListener.
            if (!updateListeners.contains(listener)) {
                updateListeners.add(listener);
            }
        }
    }

    @Override
    public final void onSuspenderReleased(UpdateSuspender updateSuspender) {
        // An inactive suspender is released without notifying updateListeners.
        if (updateSuspender.active) {
            notifyUpdate();
        }

    }

    @Override
    public final void notifyValueChanged(AttachListener callback) {
        ArrayList list = updateListeners;
        synchronized (list) {
            // Removes from updateListeners; this is the counterpart of removeValueListener.
            updateListeners.remove(callback);
        }
    }

    /**
     * Reached from UpdateCallback.fire whenever any property changes, and from
     * onSuspenderReleased.
     */
    public final void notifyUpdate() {
        ArrayList list = updateListeners;
        synchronized (list) {
            notifyListeners(updateListeners, this);
        }
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenders;
    }

    @Override
    public final double getValue() {
        return valueHolder.value;
    }

    @Override
    public final void setValueListener(AttachListener listener) {
        ArrayList list = attachListeners;
        synchronized (list) {
            // Removes from attachListeners; this is the counterpart of addValueListener.
            attachListeners.remove(listener);
        }
    }

    @Override
    public final TextStyle getFillStyle() {
        return (TextStyle) yValuesProperty.value;
    }

    @Override
    public final void setSelected(boolean selected) {
        selectionState.setValue(selected);
    }

    @Override
    public final boolean isSelected() {
        return selectionState.value;
    }

    @Override
    public final FillBrush getBrushStyle() {
        return (FillBrush) xValuesProperty.value;
    }

    static {
        UNDEFINED_INDEX = new SolidBrush(-1);
    }

    /**
     * Trigger shared by all five notifying properties, so every property change funnels into the
     * owner's notifyUpdate.
     */
    public static final class UpdateCallback implements Trigger, ColorSpaceValue.Owner {
        public final ChartSeriesModel2 series;

        public UpdateCallback(ChartSeriesModel2 series) {
            this.series = series;
        }

        @Override
        public final void fire() {
            this.series.notifyUpdate();
        }

    }
}
