/*
 * Keyboard action callback that ignores the action scope it receives and sends
 * BikeSettingsAction.ResetBikeAction to the captured action handler.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.text.KeyboardActionScope
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

// A lambda expression implementing KeyboardActionScope.() -> Unit interface
class BikeNameKeyboardDoneLambda(private val processUiAction: (BikeSettingsAction) -> Unit) : (KeyboardActionScope) -> kotlin.Unit {
    override fun invoke(p1: KeyboardActionScope) {
        processUiAction(BikeSettingsAction.ResetBikeAction)
    }
}
