/*
 * Session that builds a ChartSeriesView hit tester for a given marker class.
 */
package chart.hittest;

import chart.view.ChartSeriesView;
import core.observable.Session;

public interface HitTestProvider extends Session {

    ChartSeriesView createHitTester(Class<?> mark);
}
