package app.filter;

import app.data.MetricSet;

/**
 * Defines an interface for filtering or transforming a {@link MetricSet}.
 */
public interface Filter {
    /**
     * Applies the filter logic to a given metric set.
     *
     * @param input The incoming metrics.
     * @return The resulting metric set, modified according to the filter's rules; may be the input itself.
     */
    MetricSet apply(MetricSet input);
}
