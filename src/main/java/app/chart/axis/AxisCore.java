/*
 * Holds the shared state of a chart axis: observable style, visibility and numeric settings, three
 * ranges and the pluggable render passes. Each observable field is built with one of three
 * triggers. RedrawListener calls requestRedraw(true), LayoutListener calls requestRedraw(false),
 * and InvalidateListener calls onUpdate and then requestRedraw(true); subclasses implement those
 * two hooks. The constructor copies the initial range into pendingRange and visibleRange and puts
 * a VisibleRangeListener on visibleRange, so later edits of the visible range are checked there.
 * The axis registers itself in its own ServiceContainer under AxisConfig, and the AxisConfig
 * getters read the fields directly.
 */
package app.chart.axis;

import android.util.Log;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.animation.AnimationTarget;
import app.animation.ViewportAnimator;
import app.chart.render.SeriesCopyPass;
import app.services.ServiceContainer;
import app.services.ServiceLocator;
import chart.render.FillBrush;
import chart.render.StrokeStyle;
import core.observable.NotifyingBoolean;
import core.observable.NotifyingFloat;
import core.observable.NotifyingInt;
import core.observable.NotifyingValue;
import core.observable.Trigger;
import core.observable.UpdateSuspender;
import lifecycle.Attachables;
import lock.RenderLock;
import app.chart.RenderPass;
import ranges.DoubleRange;
import ranges.ObservableRange;
import ranges.Range;
import ranges.RangeCache;
import util.ChartUtils;

/**
 * T is the axis value type, but every range here starts as a DoubleRange that is cast to Range<T>
 * with no runtime check.
 */
public abstract class AxisCore<T extends Comparable<T>> implements AxisConfig {

    public final ServiceContainer services;

    /**
     * A separate copy of the initial range. VisibleRangeListener writes the accepted min and max
     * here after each valid change of visibleRange.
     */
    public final Range<T> pendingRange;
    /**
     * The copy that carries VisibleRangeListener. setRange writes into it, and getDataSource and
     * isRangeLocked read it.
     */
    public final Range<T> visibleRange;
    /**
     * Returned unchanged by getUpdateSuspenderCount, so callers share this one counter.
     */
    public final AtomicInteger updateSuspenderCounter;
    /**
     * The constructor argument itself rather than a copy. isAutoFit compares both other ranges
     * against it, and getRange returns it.
     */
    public final Range<T> initialRange;

    public final LayoutFlags stateHolder;
    /**
     * Raw NotifyingValue holders, so each getter below casts .value to StrokeStyle, FillBrush,
     * String or CharSequence. A value of another type is stored without complaint and fails with a
     * ClassCastException only when it is read.
     */
    public final NotifyingValue axislineStyle;
    public final NotifyingValue majorGridLineStyle;
    public final NotifyingValue minorgridStyle;
    public final NotifyingValue axisLabelStyle;
    public final NotifyingValue axisTitleStyle;
    public final NotifyingValue label;
    public final NotifyingValue textFormat;
    public final NotifyingValue cursorTextFormat;

    /**
     * Flags built on layoutListener (majorGridLinesVisible, ticksVisible, minorGridLinesVisible)
     * request requestRedraw(false). The others request requestRedraw(true).
     */
    public final NotifyingBoolean majorTicksVisible;
    public final NotifyingBoolean majorGridLinesVisible;
    public final NotifyingBoolean ticksVisible;
    public final NotifyingBoolean minorTicksVisible;
    public final NotifyingBoolean minorGridLinesVisible;
    public final NotifyingBoolean labelsVisible;

    /**
     * The only field AxisCore wires to InvalidateListener, so toggling it runs onUpdate before the
     * redraw.
     */
    public final NotifyingBoolean autoRangeEnabled;

    /**
     * padding defaults to 10 and is what getScale returns. spacing defaults to 20 and is what
     * getSpacing returns.
     */
    public final NotifyingFloat padding;
    public final NotifyingFloat spacing;

    public final NotifyingValue minimum;
    public final NotifyingValue maximum;
    public final NotifyingBoolean zoomEnabled;
    public final NotifyingInt index;
    public final NotifyingInt minorTickCount;
    public final NotifyingValue autoRangeMode;
    public final String defaultAxisId;

    /**
     * Exposed so that subclass fields can share the full-redraw trigger; NumericAxis wires
     * scaleMode to it.
     */
    public final AxisCore<T>.RedrawListener redrawListener;
    public final RenderLock interactions;

    public int revision;

    /**
     * Swappable render components. AxisCore installs only dataFormatter and layoutStrategy, which
     * leaves labelFormatter and tickProvider for subclasses to set.
     */
    public RenderPass labelFormatter;
    public RenderPass tickProvider;
    public RenderPass dataFormatter;
    public AnimationTarget layoutStrategy;
    public Range<Double> growBy;

    /**
     * Every trigger ends in these two hooks. The boolean is true from the redraw and invalidate
     * triggers and false from the layout trigger.
     */
    public abstract void onUpdate();
    public abstract void requestRedraw(boolean invalidate);

    public final class RedrawListener implements Trigger {
      @Override
      public final void fire() {
        requestRedraw(true);
      }
    }

    /**
     * Differs from RedrawListener only in passing false. It is attached to the grid-line styles,
     * the axis-line style and three visibility flags.
     */
    public final class LayoutListener implements Trigger {
      @Override
      public final void fire() {
          requestRedraw(false);
      }
    }

    /**
     * A listener which invoked when properties of Axis was changed
     */
    public final class InvalidateListener implements Trigger {
      /**
       * onUpdate runs first so that its recomputed state is in place before the redraw request.
       */
      @Override
      public final void fire() {
        onUpdate();
        requestRedraw(true);
      }
    }

    @Override
    public final UpdateSuspender getSuspender() {
        // Each call returns a new suspender bound to this axis. Releasing it comes back through
        // onSuspenderReleased, which requests a full redraw.
        return new UpdateSuspender(this);
    }

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public final void refresh() {
        requestRedraw(true);
    }

    /**
     * The three triggers must exist before any observable field, because each field captures its
     * trigger when it is constructed.
     */
    public AxisCore(DoubleRange initialRange) {
        redrawListener = new RedrawListener();
        LayoutListener layoutListener = new LayoutListener();

        InvalidateListener invalidateListener = new InvalidateListener();
        label= new NotifyingValue<>(redrawListener);
        textFormat= new NotifyingValue<>(redrawListener);
        cursorTextFormat= new NotifyingValue<>(redrawListener);
        majorTicksVisible= new NotifyingBoolean(redrawListener, true);
        majorGridLinesVisible= new NotifyingBoolean(layoutListener, true);
        ticksVisible= new NotifyingBoolean(layoutListener, false);
        minorTicksVisible= new NotifyingBoolean(redrawListener, true);
        minorGridLinesVisible= new NotifyingBoolean(layoutListener, true);
        labelsVisible= new NotifyingBoolean(redrawListener, true);
        majorGridLineStyle= new NotifyingValue<>(layoutListener);
        minorgridStyle= new NotifyingValue<>(layoutListener);
        axisLabelStyle= new NotifyingValue<>(redrawListener);
        axisTitleStyle= new NotifyingValue<>(redrawListener);
        axislineStyle= new NotifyingValue<>(layoutListener);
        autoRangeEnabled= new NotifyingBoolean(invalidateListener);
        padding= new NotifyingFloat(redrawListener, 10f);
        spacing= new NotifyingFloat(redrawListener, 20f);
        minimum= new NotifyingValue<>(redrawListener);
        maximum= new NotifyingValue<>(redrawListener);
        zoomEnabled= new NotifyingBoolean(redrawListener, true);
        // index starts at 10 and minorTickCount at 5; getIndex and getSeriesCount read them.
        index= new NotifyingInt(redrawListener, 10);
        minorTickCount= new NotifyingInt(redrawListener, 5);
        autoRangeMode = new NotifyingValue<>(redrawListener, AutoRangeMode.Once);
        defaultAxisId= "DefaultAxisId";
        stateHolder= new LayoutFlags();

        interactions= new RenderLock();
        services = new ServiceContainer();
        updateSuspenderCounter = new AtomicInteger();
        // Casts this to AxisBase, so constructing an AxisCore that is not an AxisBase throws a
        // ClassCastException here.
        VisibleRangeListener rangeListener = new VisibleRangeListener((AxisBase) this);
        ViewportAnimator animator= new ViewportAnimator();
        // layoutStrategy is still null at this point, so the check passes, detach receives null
        // and the new animator is attached. dataFormatter below follows the same pattern.
        AnimationTarget oldStrategy = layoutStrategy;
        if (oldStrategy != animator) {
            Attachables.detach(this, oldStrategy);
            layoutStrategy = animator;
            Attachables.attach(this, animator);
            requestRedraw(true);
        }
        SeriesCopyPass dataPass= new SeriesCopyPass();
        RenderPass oldDataFormatter = dataFormatter;
        if (oldDataFormatter != dataPass) {
            Attachables.detach(this, oldDataFormatter);
            dataFormatter = dataPass;
            Attachables.attach(this, dataPass);
            requestRedraw(true);
        }

        // After this, a lookup of AxisConfig in services returns this axis.
        services.putByClass(AxisConfig.class, this);
        this.initialRange = (Range<T>) (Range) initialRange;
        HashMap cache = RangeCache.cache;
        DoubleRange pendingCopy;
        try {
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            // pendingRange and visibleRange each get a new DoubleRange object, so the three ranges
            // are distinct instances and can change independently.
            pendingCopy = new DoubleRange(initialRange);
        } catch (CloneNotSupportedException e) {
            Log.e("Exception", null, e);
            pendingCopy = null;
        }
        pendingRange = (Range<T>) (Range) pendingCopy;
        DoubleRange visibleCopy = null;
        try {
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            visibleCopy = new DoubleRange(initialRange);
        } catch (CloneNotSupportedException e) {
            Log.e("Exception", null, e);
        }
        // The listener is added only once visibleRange is assigned. From then on, each min/max
        // change of this range reaches VisibleRangeListener.onRangeChanged.
        visibleRange = (Range<T>) (Range) visibleCopy;
        ((ObservableRange) visibleRange).addListener(rangeListener);
    }

    /**
     * Calls ensureReady first, then requires a DoubleRange that reports defined, valid and
     * non-zero. A Range of any other class returns false whatever its bounds.
     */
    public final boolean isValidRange(Range value) {
        ensureReady();
        return DoubleRange.class.isInstance(value) && value.isDefined() && value.isValid() && !value.isZero();
    }

    @Override
    public final Range<T> getDataSource() {
        return visibleRange;
    }

    @Override
    public final Range<Double> getDoubleDataSource() {
        // growBy is not assigned anywhere in AxisCore, so this returns null unless a subclass sets
        // it.
        return growBy;
    }

    @Override
    public final AutoRangeMode getAxisKind() {
        return (AutoRangeMode) autoRangeMode.value;
    }

    @Override
    public final RenderPass getGridStyle() {
        return dataFormatter;
    }

    @Override
    public final RenderPass getCursorStyle() {
        return tickProvider;
    }

    @Override
    public final RenderPass getTitleStyle() {
        return labelFormatter;
    }

    /**
     * Delegates to labelFormatter, which AxisCore does not set; a subclass such as NumericAxis
     * must install one before formatting.
     */
    @Override
    public final CharSequence formatValue(Double logicalValue) {
        return labelFormatter.formatDouble(logicalValue);
    }

    @Override
    public final CharSequence formatLabel(Comparable logicalValue) {
        return labelFormatter.formatComparable(logicalValue);
    }

    /**
     * Returns the same validity test that VisibleRangeListener applies to the visible range.
     */
    @Override
    public final boolean isRangeLocked() {
        Range<T> range = visibleRange;
        boolean valid = isValidRange(range);
        if (!valid) {
            Objects.toString(range);
        }
        return valid;
    }

    @Override
    public final String getUnits() {
        return (String) textFormat.value;
    }

    @Override
    public final String getTitle() {
        return (String) cursorTextFormat.value;
    }

    @Override
    public final boolean isLabelVisible() {
        return autoRangeEnabled.value;
    }

    @Override
    public final int getIndex() {
        return index.value;
    }

    @Override
    public final boolean isHighlighted() {
        return zoomEnabled.value;
    }

    @Override
    public final void setRange(Range value) {
        double min= value.getMinimum();
        double max= value.getMaximum();
        visibleRange.setMinMaxDouble(min, max);
     }

    @Override
    public abstract Range<T> getRangeFor(boolean recalculate);

    /**
     * Passes false to the subclass's getRangeFor.
     */
    @Override
    public final Range<T> getVisibleRange() {
        return getRangeFor(false);
    }

    @Override
    public final boolean isSelectable() {
        return majorGridLinesVisible.value;
    }

    @Override
    public final float getSpacing() {
        return spacing.value;
    }

    @Override
    public final float getScale() {
        return padding.value;
    }

    @Override
    public final boolean isStacked() {
        return minorGridLinesVisible.value;
    }

    /**
     * True only while both pendingRange and visibleRange still equal initialRange under equals.
     */
    @Override
    public final boolean isAutoFit() {
        return initialRange.equals(pendingRange) && initialRange.equals(visibleRange);
    }

    @Override
    public final boolean isTouchEnabled() {
        return minorTicksVisible.value;
    }

    @Override
    public final boolean isAnimating() {
        return labelsVisible.value;
    }

    @Override
    public final CharSequence getLabelText() {
        return (CharSequence) label.value;
    }

    @Override
    public final String getAxisId() {
        return defaultAxisId;
    }

    @Override
    public final Comparable getMinValue() {
        return (Comparable) minimum.value;
    }

    @Override
    public final Comparable getMaxValue() {
        return (Comparable) maximum.value;
    }

    @Override
    public final StrokeStyle getBrush() {
        return (StrokeStyle) axisLabelStyle.value;
    }

    @Override
    public final StrokeStyle getStrokeBrush() {
        return (StrokeStyle) axisTitleStyle.value;
    }

    @Override
    public final StrokeStyle getPointBrush() {
        return (StrokeStyle) majorGridLineStyle.value;
    }

    @Override
    public final StrokeStyle getAreaBrush() {
        return (StrokeStyle) minorgridStyle.value;
    }

    @Override
    public final FillBrush getFillBrush() {
        return (FillBrush) axislineStyle.value;
    }

    @Override
    public final RenderLock getPalette() {
        return interactions;
    }

    /**
     * Any released suspender triggers a full redraw, whatever changed while it was held.
     */
    @Override
    public final void onSuspenderReleased(UpdateSuspender suspender) {
        requestRedraw(true);
    }

    /**
     * Hands the check to ChartUtils.requireValid with the argument name "range".
     */
    public final void requireRange(Range<T> range) {
        ChartUtils.requireValid(range, "range");
    }

    @Override
    public final int getSeriesCount() {
        return minorTickCount.value;
    }

    @Override
    public final boolean isInteractive() {
        return majorTicksVisible.value;
    }

    @Override
    public final boolean isExpanded() {
        return ticksVisible.value;
    }

    @Override
    public final Range<T> getRange() {
        return initialRange;
    }

    /**
     * Hook run at the start of each isValidRange call; NumericAxis leaves it empty.
     */
    public abstract void ensureReady();

    /**
     * Reports the attached flag of this axis's own ServiceContainer.
     */
    @Override
    public final boolean isActive() {
        return services.attached;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCounter;
    }
}
