/*
 * Composes the bike page's bottom row and a bike card directly, recording each callback into a
 * list or a counter. Nodes are found in one of two ways: by test tag through ComposeScreen.click,
 * or, where only the shown text is known, through clickOn. clickOn searches each clickable node's
 * subtree text, fires its OnClick semantics action and then idles the main looper.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The bike page's bottom row (connect button or the three shortcuts) and My bikes' bike card. */
@RunWith(RobolectricTestRunner::class)
class BikeScreenShortcutsTest {

    /**
     * Collects a node's own Text entries and then, depth first, those of all its children, so a
     * clickable container matches text drawn by a child.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** Runs the click of the clickable node that shows [text], as a tap on it does. */
    private fun ComposeScreen.clickOn(text: String) {
        // Takes the earliest matching clickable node in nodes() order; first throws if no
        // clickable node shows the text.
        nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The labels are the platform's ok and cancel strings, which the test later finds as "OK" and
     * "Cancel"; connectToBikeAction records the argument it is given rather than a fixed marker.
     */
    private fun bikeScreen(isConnected: Boolean, calls: MutableList<Any>) = ComposeScreen {
        BikeScreen(
            isConnected = isConnected, isConnecting = false,
            leftIcon = R.drawable.ic_back, leftLabel = android.R.string.ok,
            rightIcon = R.drawable.ic_close, rightLabel = android.R.string.cancel,
            leftShortcutAction = { calls += "left" }, rightShortcutAction = { calls += "right" },
            mainShortcutAction = { calls += "record" }, connectToBikeAction = { calls += it },
        )
    }

    @Test
    fun aBikeNotConnectedShowsTheConnectButtonThatSendsItsCallToAction() {
        val calls = mutableListOf<Any>()
        val screen = bikeScreen(isConnected = false, calls)

        // Scans every node's text; "Record ride" is the main shortcut's label and must be absent
        // while the bike is not connected.
        assertFalse("Record ride" in screen.nodes().flatMap { texts(it) })
        screen.click("connect_bike_button")

        // The connect button hands a CallToAction to connectToBikeAction; it is recorded as is and
        // compared by equality.
        assertEquals(listOf<Any>(CallToAction("connectBike", "Connect bike")), calls)
    }

    @Test
    fun aConnectedBikeShowsTheShortcutsEachReachingItsAction() {
        val calls = mutableListOf<Any>()
        val screen = bikeScreen(isConnected = true, calls)

        // Once connected, the connect button's tag is gone from the tree.
        assertFalse("connect_bike_button" in screen.tags())
        screen.clickOn("OK")
        screen.clickOn("Record ride")
        screen.clickOn("Cancel")

        // Calls come back in click order: left, the main shortcut, right.
        assertEquals(listOf<Any>("left", "record", "right"), calls)
    }

    @Test
    fun aBikeCardShowsItsNameAndATapSelectsIt() {
        var selected = 0
        val screen = ComposeScreen {
            // The image and connection-state slots are empty, so the name is the only text the
            // card shows.
            BikeItem(name = "Levo", onBikeSelected = { selected++ }, bikeListImage = {}, connectionState = {})
        }

        screen.clickOn("Levo")

        assertEquals(1, selected)
    }
}
