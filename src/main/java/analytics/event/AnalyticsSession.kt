package analytics.event

/**
 * The app's analytics state: the sink that the app sets at start, and the screen that the user
 * sees now, which events send as their "screen_value".
 */
object AnalyticsSession {
    @JvmField
    var eventSink: EventSink? = null

    @JvmField
    var screenValue: String? = null
}
