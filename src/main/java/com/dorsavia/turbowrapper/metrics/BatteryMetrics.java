package com.dorsavia.turbowrapper.metrics;

/**
 * Final with no members, so it cannot be subclassed or hold state.
 */
public final class BatteryMetrics {
}
