/*
 * Declares two accessors that each return an RxJava Scheduler.
 */
package app.browser;

import io.reactivex.Scheduler;

public interface LocationSource
{
    Scheduler getGeoStates();
    Scheduler getLocations();
}
