// Stand-in for the analytics service's client (Firebase Analytics is not rebuilt): the app's
// AnalyticsTracker, as AppComponent builds it (binding 3), writes each event and screen to the app's log
// instead of sending it.
package analytics

import analytics.event.AnalyticsEvent
import android.content.Context
import app.settings.AnalyticsTracker
import com.dorsavia.core.logging.Logger
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository

class FirebaseEventLogger(@Suppress("unused") private val context: Context) : AnalyticsTracker {
    override fun onEvent(analyticsEvent: AnalyticsEvent) {
        Logger.log(this, "Analytics event $analyticsEvent", tag = "Analytics")
    }

    override fun onScreenName(screenName: String?) {
        Logger.log(this, "Analytics screen $screenName", tag = "Analytics")
    }

    override fun reset() {}

    override fun setBusy(pushed: Boolean) {}

    override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
}
