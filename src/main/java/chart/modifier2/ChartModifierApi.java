package chart.modifier2;

import core.observable.Refreshable;
import core.observable.UpdateHost;
import core.observable.Session;

/** Interface comprising all methods needed by a Modifier. */
public interface ChartModifierApi extends Refreshable, UpdateHost, Session {
}
