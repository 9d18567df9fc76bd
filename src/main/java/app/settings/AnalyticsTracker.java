/*
 * Event sink contract that also accepts a busy flag and connectivity-state changes from the device
 * repository.
 */
package app.settings;

import analytics.event.EventSink;

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository;

public interface AnalyticsTracker extends EventSink
{
    void setBusy(boolean pushed);
    void onItemChanged(DeviceInfoRepository.ConnectivityState item);

}
