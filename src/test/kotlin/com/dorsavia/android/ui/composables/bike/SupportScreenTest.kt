/*
 * Draws SupportScreen on a real BikeSupportViewModel and checks that the title "Support" is the
 * only text in its semantics tree.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.behavior.BehaviorConverter
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.support.BikeSupportViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupportScreenTest {

    /** The support screen on its view model shows its title. */
    @Test
    fun supportShowsItsTitle() {
        val viewModel = BikeSupportViewModel(BehaviorConverter(NavigationManager()), CoroutineDispatchers())
        val screen = ComposeScreen { SupportScreen.Content(viewModel) }
        // Each node's text parts are joined and nodes without text are dropped, so a one-element
        // list rules out any other visible text.
        assertEquals(listOf("Support"), screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
