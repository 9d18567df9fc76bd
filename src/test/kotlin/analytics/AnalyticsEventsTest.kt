/*
 * Checks, under Robolectric so that Bundle works, the bundles that the bike connection events
 * build. The selected event carries the screen held in AnalyticsSession, the button's key and text
 * and the serial number, and the result events turn a ConnectionMode ordinal into its name. The
 * screen value is shared static state across tests.
 */
package analytics

import analytics.event.AnalyticsSession
import analytics.event.CallToAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bundles that the bike connection events send. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {
    @After
    fun reset() {
        // Cleared after each test so that no later test reads the screen set here.
        AnalyticsSession.screenValue = null
    }

    @Test
    fun connectSelectedCarriesTheButtonAndTheCurrentScreen() {
        // Set before the event is built and bundled, since the bundle's screen_value is expected
        // to match it.
        AnalyticsSession.screenValue = "bike_details_screen"
        val bundle = BikeConnectSelectedEvent(CallToAction("connect", "Connect"), "SN1").toBundle()
        assertEquals("bike_connect_selected", BikeConnectSelectedEvent(null, "SN1").eventName)
        assertEquals("bike_details_screen", bundle.getString("screen_value"))
        assertEquals("connect", bundle.getString("cta_string_key"))
        assertEquals("Connect", bundle.getString("cta_localized_text"))
        assertEquals("SN1", bundle.getString("bike_sn"))

        // With no button the cta key is still put, with a null value: containsKey is true while
        // getString answers null.
        val withoutButton = BikeConnectSelectedEvent(null, "SN1").toBundle()
        assertEquals(true, withoutButton.containsKey("cta_string_key"))
        assertNull(withoutButton.getString("cta_string_key"))
    }

    @Test
    fun connectResultsNameTheConnectionMode() {
        // The mode goes in as an ordinal and comes out as the enum's name: MANUAL.ordinal gives
        // "MANUAL".
        val failed = BikeConnectFailedEvent("timeout", "SN1", ConnectionMode.MANUAL.ordinal).toBundle()
        assertEquals("MANUAL", failed.getString("connection_mode"))
        assertEquals("timeout", failed.getString("failure_type"))
        val succeeded = BikeConnectSucceededEvent("SN1", ConnectionMode.AUTO.ordinal).toBundle()
        assertEquals("AUTO", succeeded.getString("connection_mode"))
    }
}
