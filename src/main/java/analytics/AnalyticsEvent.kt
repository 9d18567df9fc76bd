package analytics

import android.os.Bundle
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

/**
 * A list row's switch flipped: the row's string key and shown label, under the caller's event
 * category, with the screen it sits on and the new state.
 */
class AnalyticsEvent(
    private val stringKey: String,
    private val localizedText: String,
    private val eventCategory: String,
    private val screenName: String?,
    private val checked: Boolean,
) : analytics.event.AnalyticsEvent("list_item_toggled") {
    override fun toBundle(): Bundle = bundleOf(
        "screen_value" to (screenName ?: AnalyticsSession.screenValue),
        "event_category" to eventCategory,
        "item_key" to stringKey,
        "item_text" to localizedText,
        "checked" to checked,
    )
}
