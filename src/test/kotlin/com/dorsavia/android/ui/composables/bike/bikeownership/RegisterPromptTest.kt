package com.dorsavia.android.ui.composables.bike.bikeownership

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6.2: the register prompt of an unregistered bike. */
@RunWith(RobolectricTestRunner::class)
class RegisterPromptTest {

    @Test
    fun thePromptExplainsAndItsButtonRegisters() {
        var registerClicks = 0
        val screen = ComposeScreen {
            showRegisterPrompt(R.string.registerYourBike, isRegistering = false) { registerClicks++ }
        }

        val texts = screen.nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.containsAll(listOf("This bike has not been registered yet.", "I bought this bike second hand")))
        screen.click("register_bike_button")

        assertEquals(1, registerClicks)
    }
}
