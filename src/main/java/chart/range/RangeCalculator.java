/*
 * Computes the data range an axis should show from the series on a chart surface. setListener must
 * run first: it pulls the axis model and surface from a ServiceLocator and sets ready, while reset
 * clears them again. In calculateRange, flipped axes reuse scratchRange, which collectVisibleRange
 * refills only when pendingRebuild or forceRefresh is set; other axes recompute through
 * calculateAxisRange. Both paths pad a zero-width result, add the axis's own padding, and fall
 * back to setDefaultRange when the result is still invalid. range and scratchRange are reused
 * objects, so each call overwrites the range returned before.
 */
package chart.range;

import app.chart.axis.AxisConfig;
import app.chart.axis.AxisModel;
import app.chart.series.ChartSeriesModel;
import util.ChartUtils;
import app.chart.view.ChartSurface;
import app.chart.coordinates.ArrayConverter;
import app.services.ServiceLocator;

import chart.convert.Converters;
import chart.convert.TypedConverter;
import ranges.DoubleRange;
import chart.ticks.TickRange;

import com.ixvevio.charting.model.RenderableSeriesCollection;

import data.DataSource;

import java.util.Map;
import java.util.Objects;

public abstract class RangeCalculator<T extends Comparable<T>> implements DataSource {

  public final Class<AxisModel> modelClass;
  /**
   * Applied to every series min and max before they are merged.
   */
  public final TypedConverter<Object> converter;
  public final TickRange<Object> range;
  /**
   * Holds the merged series range for flipped axes between calls, rebuilt only when pendingRebuild
   * or forceRefresh is set.
   */
  public final TickRange<Object> scratchRange;
  public AxisConfig model;
  public ChartSurface seriesSource;
  /**
   * Set by setListener so the first flipped calculateRange rebuilds scratchRange; cleared in a
   * finally block even if the rebuild throws.
   */
  public volatile boolean pendingRebuild;
  /**
   * Gates the flipped path of calculateRange and is what isActive reports.
   */
  public boolean ready;
  public volatile boolean attached;

  /**
   * Stores the given DoubleRange objects themselves; the unchecked casts let them be used as
   * TickRange<Object>.
   */
  @SuppressWarnings("unchecked")
  public RangeCalculator(DoubleRange range, DoubleRange scratch) {
    this.converter = (TypedConverter<Object>) (TypedConverter) Converters.DOUBLE;
    this.modelClass = AxisModel.class;
    this.range = (TickRange<Object>) (TickRange<?>) range;
    this.scratchRange = (TickRange<Object>) (TickRange<?>) scratch;
  }

  /**
   * Leaves pendingRebuild and attached unchanged; since calculateRange dereferences model,
   * setListener must run again before it is used.
   */
  @Override
  public final void reset() {
    this.seriesSource = null;
    this.ready = false;
    this.model = null;
  }

  @Override
  public final void setListener(ServiceLocator locator) {
    this.model = locator.getService(this.modelClass);
    this.ready = true;
    this.pendingRebuild = true;
    this.attached = true;
    this.model = locator.getService(AxisModel.class);
    this.seriesSource = locator.getService(ChartSurface.class);
  }

  /**
   * Uses the model's data source when it is non-null and valid, else the model's own range; called
   * whenever a computed range is still invalid.
   */
  public final void setDefaultRange(TickRange<Object> target) {
    TickRange<Double> dataSource = (TickRange<Double>) this.model.getDataSource();
    if ((dataSource == null) || (!dataSource.isValid())) {
      dataSource = (TickRange<Double>) this.model.getRange();
    }

    target.setRange(dataSource.getMin(), dataSource.getMax());
  }

  /**
   * Clears output, then merges into scratchRange the Y range of each visible series with data
   * whose title equals the axis id; the other branch matches subtitles and uses X ranges.
   * calculateRange passes scratchRange as output, so both are one object. The first valid range is
   * assigned and later ones expand it: [1,3] then [2,5] gives [1,5].
   */
  @SuppressWarnings("unchecked")
  public final void collectVisibleRange(TickRange<T> output) {
    output.setRange(Double.NaN, Double.NaN);
    if ((this.seriesSource == null) || (ChartUtils.isNullOrEmpty(this.seriesSource.getRenderableSeries()))) {
      return;
    }

    RenderableSeriesCollection source = this.seriesSource.getRenderableSeries();
    if (((AxisModel) this.model).isFlipped()) {
      String seriesName = ((AxisModel) this.model).getAxisId();
      int size = source.size();

      for (int i = 0; i < size; i++) {
        boolean eligible;

        ChartSeriesModel item;
        TickRange<Double> range;
        Comparable minValue;
        Comparable maxValue;

        item = source.get(i);
        eligible = (Objects.equals(item.getTitle(), seriesName)) && (item.isVisible()) && (item.hasData());
        if (!eligible) {
          continue;
        }

        range = (TickRange<Double>) item.getYRange();
        if ((range != null) && (range.isValid())) {
          minValue = (Comparable) this.converter.convert(range.getMin());
          maxValue = (Comparable) this.converter.convert(range.getMax());

          if (this.scratchRange.isValid()) {
            this.scratchRange.expand(minValue, maxValue);
          } else {
            this.scratchRange.assign(minValue, maxValue);
          }
        }
      }
    } else {

      String seriesName = ((AxisModel) this.model).getAxisId();
      int size = source.size();
      for (int i = 0; i < size; i++) {
        boolean eligible;

        ChartSeriesModel item;
        TickRange<Double> range;
        Comparable minValue;
        Comparable maxValue;

        item = source.get(i);
        eligible = (Objects.equals(item.getSubtitle(), seriesName)) && (item.isVisible()) && (item.hasData());
        if (!eligible) {
          continue;
        }

        range = (TickRange<Double>) item.getXRange();
        if ((range != null) && (range.isValid())) {
          minValue = (Comparable) this.converter.convert(range.getMin());
          maxValue = (Comparable) this.converter.convert(range.getMax());

          if (this.scratchRange.isValid()) {
            this.scratchRange.expand(minValue, maxValue);
          } else {
            this.scratchRange.assign(minValue, maxValue);
          }
        }
      }
    }
  }

  /**
   * Starts from NaN on every call; each visible series with data whose subtitle equals the axis id
   * adds the range from getNearestPoint for its ArrayConverter, merged as in collectVisibleRange.
   */
  @SuppressWarnings("unchecked")
  public final TickRange<T> calculateAxisRange(Map<String, ArrayConverter> marker) {
    this.range.setRange(Double.NaN, Double.NaN);
    if ((this.seriesSource == null) || (ChartUtils.isNullOrEmpty(this.seriesSource.getRenderableSeries()))) {
      if (!this.range.isValid()) {
        setDefaultRange(this.range);
      }
      return (TickRange<T>) (TickRange<?>) this.range;
    }

    RenderableSeriesCollection source = this.seriesSource.getRenderableSeries();
    String seriesName = ((AxisModel) this.model).getAxisId();

    int size = source.size();
    for (int i = 0; i < size; i++) {
      boolean matches;

      ChartSeriesModel item;
      String title;
      ArrayConverter ds;
      AxisConfig config;
      TickRange<Double> range;
      Comparable minValue;
      Comparable maxValue;

      item = source.get(i);
      matches = (Objects.equals(item.getSubtitle(), seriesName)) && (item.isVisible()) && (item.hasData());
      if (!matches) {
        continue;
      }

      title = item.getTitle();

      // The converter comes from marker by series title when present, else from the series' Y axis
      // config, else from the X axis whose id is the series title; with no such axis this throws.
      if (marker != null && marker.containsKey(title)) {
        ds = marker.get(title);
      } else {
        config = item.getYAxis();
        if (config == null) {
          String axisId = item.getTitle();
          config = this.seriesSource.getXAxes()
              .getAxisById(axisId);
          if (config == null) {
            String axisIdText = Objects.toString(axisId);
            throw new UnsupportedOperationException(String.format(
                "AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection",
                axisIdText, axisIdText));
          }
        }

        ds = config.getMarkerStyle();
      }

      // Series without a converter add nothing to the range.
      if (ds != null) {
        range = (TickRange<Double>) item.getNearestPoint(ds);

        if ((range != null) && (range.isValid())) {
          minValue = (Comparable) this.converter.convert(range.getMin());
          maxValue = (Comparable) this.converter.convert(range.getMax());

          if (this.range.isValid()) {
            this.range.expand(minValue, maxValue);
          } else {
            this.range.assign(minValue, maxValue);
          }
        }
      }
    }

    // A zero-width range, such as every series at the single value 5, is padded by 0.01 low and
    // high before the axis padding.
    if (this.range.isZero()) {
      this.range.pad(0.01, 0.01);
    }

    TickRange<Double> axisDataSource = (TickRange<Double>) ((AxisModel) this.model).getDoubleDataSource();

    if (axisDataSource != null) {
      this.range.pad(axisDataSource.getPadLow(), axisDataSource.getPadHigh());
    }

    if (!this.range.isValid()) {
      setDefaultRange(this.range);
    }

    return (TickRange<T>) (TickRange<?>) this.range;
  }

  /**
   * Flipped axes union the cached scratchRange into output; until setListener sets ready, output
   * skips merging and padding and keeps its NaN bounds. Other axes ignore forceRefresh and run
   * calculateAxisRange on every call.
   */
  @SuppressWarnings("unchecked")
  public final void calculateRange(TickRange<T> output, boolean forceRefresh) {
    if (((AxisModel) this.model).isFlipped()) {
      output.setRange(Double.NaN, Double.NaN);
      if (this.ready) {
        if (this.pendingRebuild || forceRefresh) {
          try {
            collectVisibleRange((TickRange<T>) (TickRange<?>) this.scratchRange);
          } finally {
            this.pendingRebuild = false;
          }
        }

        output.union((TickRange<T>) (TickRange<?>) this.scratchRange);

        if (output.isZero()) {
          output.pad(0.01, 0.01);
        }

        TickRange<Double> axisDataSource = (TickRange<Double>) this.model.getDoubleDataSource();
        if (axisDataSource != null) {
          output.pad(axisDataSource.getPadLow(), axisDataSource.getPadHigh());
        }
      }

      if (!output.isValid()) {
        setDefaultRange((TickRange<Object>) (TickRange<?>) output);
      }
    } else {
      output.setRange(Double.NaN, Double.NaN);
      output.union(calculateAxisRange(null));
    }
  }

  @Override
  public final boolean isActive() {
    return this.ready;
  }
}
