/*
 * Series contract for data presence, count, reset and change-listener registration.
 */
package series;

import core.observable.UpdateHost;

public interface SeriesState extends UpdateHost {

    boolean hasData();

    void onReset();

    int getCount();

    void addListener(UpdateListener listener);

    void removeListener(UpdateListener listener);
}
