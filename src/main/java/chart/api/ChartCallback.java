/*
 * Declares no members of its own; it is a Session under a chart-specific type name.
 */
package chart.api;

import core.observable.Session;

public interface ChartCallback extends Session {
}
