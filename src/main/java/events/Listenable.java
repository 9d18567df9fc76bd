package events;

import app.chart.series.SeriesVisitor;
import app.services.ServicesProvider;
import core.observable.Refreshable;
import core.observable.UpdateHost;

/**
 * Something that has listeners to tell when it changes: a series tells its visitors when it is
 * shown or hidden and when its selection changes, and redraws through its own services.
 */
public interface Listenable extends UpdateHost, Refreshable, ServicesProvider {

    boolean isLoading();

    void setVisible(boolean visible);

    void addVisibilityListener(SeriesVisitor listener);

    void removeVisibilityListener(SeriesVisitor listener);
}
