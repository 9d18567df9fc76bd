/*
 * Tests two list row behaviours. First, listGroupItem composes a GenericItem's content with its
 * title's string resource key and text. Second, a ToggleItem's onClick passes the inverse of its
 * current state to its callback. An analytics event is logged only when the toggle has a category,
 * and a toggle with a null state does nothing. Events are caught by an EventSink set on the global
 * AnalyticsSession, which teardown clears.
 */
package com.dorsavia.design.components.list

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsSession
import analytics.event.EventSink
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dorsavia.design.theme.ThemeWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ListContainerTest {
    private val events = mutableListOf<AnalyticsEvent>()

    @After
    fun clearSink() {
        // The sink is global, so clearing it stops later tests from adding events to this test's
        // list.
        AnalyticsSession.eventSink = null
    }

    @Test
    fun aListRowComposesItsContentWithTheTitlesStringKeyAndLabel() {
        val rows = mutableListOf<String>()
        // The title android.R.string.ok gives the key "ok" and the text "OK". The content lambda
        // records them as "key:text".
        val item = StyledListGroupItemHolder(
            titleId = android.R.string.ok,
            holderContent = ListItem.GenericItem(testTag = "row", content = { _, key, text, _, _ -> rows += "$key:$text" }),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeWrapper {
                // The renderer's own render has default arguments, which the Compose compiler cannot
                // call from a separately compiled test; each row goes through listGroupItem.
                listGroupItem(item)
                listGroupItem(item)
            }
        }
        ShadowLooper.idleMainLooper()

        // There is one entry for each listGroupItem call.
        assertEquals(listOf("ok:OK", "ok:OK"), rows)
    }

    @Test
    fun aRowTapSendsTheInverseStateAndLogsOnlyWithACategory() {
        AnalyticsSession.eventSink = object : EventSink {
            override fun onEvent(analyticsEvent: AnalyticsEvent) { events += analyticsEvent }
            override fun onScreenName(screenName: String) {}
            override fun reset() {}
        }
        val states = mutableListOf<Boolean>()

        // Tracing the three taps: true with a category calls back false and logs one event. false
        // without a category calls back true and logs nothing. A null state neither calls back nor
        // logs. That gives two states and one event.
        ListItem.ToggleItem(true, { states += it }, "t", "settings").onClick!!("key", "Label", "more")
        ListItem.ToggleItem(false, { states += it }, "t", null).onClick!!("key", "Label", "more")
        ListItem.ToggleItem(null, { states += it }, "t", "settings").onClick!!("key", "Label", "more")

        assertEquals(listOf(false, true), states)
        assertEquals(1, events.size)
        val bundle = events.single().toBundle()
        assertEquals("settings", bundle.getString("event_category"))
        // The default true makes a missing "checked" entry fail rather than pass.
        assertEquals(false, bundle.getBoolean("checked", true))
    }
}
