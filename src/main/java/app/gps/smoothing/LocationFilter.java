package app.gps.smoothing;

import app.data.MetricSet;

/**
 * Interface for location filters.
 *
 */
public interface LocationFilter {
  /** Call this to smooth a location. */
  MetricSet smooth(MetricSet metricSet);

  /** Resets the filter. */
  void reset();
}
