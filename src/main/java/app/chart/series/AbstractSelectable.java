/*
 * Tracks whether a component is bound: setListener fetches the ChartView from the given locator
 * and sets selected, reset clears both, and isActive reports the flag.
 */
package app.chart.series;

import app.services.ServiceLocator;

public abstract class AbstractSelectable implements LabelFormatter {
    public boolean selected;
    public ChartView selectionHolder;

    @Override
    public void reset() {
        selected = false;
        selectionHolder = null;
    }

    @Override
    public void setListener(ServiceLocator services) {
        selectionHolder = services.getService(ChartView.class);
        selected = true;
    }

    @Override
    public final boolean isActive() {
        return selected;
    }

}
