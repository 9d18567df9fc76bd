/*
 * Renders the map layer sheet with Default selected and records what its two callbacks receive:
 * picked layers go into a list, and dismissals increment a counter. Options are found by test tag
 * and their texts are checked in order. The dismiss button is clicked before a layer is picked.
 */
package com.dorsavia.android.ui.composables.map

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.MapType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapLayerSelectorTest {

    /** The sheet offers the three map layers; a tap picks one, the close button dismisses. */
    @Test
    fun aLayerIsPickedAndTheSheetDismissed() {
        val picked = mutableListOf<MapType>()
        var dismissed = 0
        val screen = ComposeScreen { MapSheetContent(MapType.Default, { picked += it }, { dismissed++ }) }

        val options = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "map_layer_option" }
        assertEquals(listOf("Default", "Satellite", "Terrain"), options.map { it.config[SemanticsProperties.Text].joinToString() })
        screen.click("dismiss_button")
        assertEquals(1, dismissed)
        // The option's image is its tap target: its content description names the layer.
        val terrain = screen.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() == "Terrain" }
        var node = terrain
        // The Terrain image has no click action of its own, so the loop climbs its parents to the
        // clickable option; the !! fails the test if no ancestor has one.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(MapType.Terrain), picked)
    }
}
