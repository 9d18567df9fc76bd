/*
 * Adds no members to Session; the chart layout implements it.
 */
package chart.layout;

import core.observable.Session;

public interface ChartArea extends Session {
}
