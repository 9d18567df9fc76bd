package charts

import android.content.Context
import com.dorsavia.android.connectedbike.RideNameFormatter
import java.time.OffsetDateTime

/** A ride's title in the lists: its name, or for a ride without one, the time of day it started. */
class ChartUtils {
    fun getRideTitle(name: String?, timestamp: OffsetDateTime, context: Context): String =
        name ?: RideNameFormatter.formatTime(timestamp.toLocalTime(), context)
}
