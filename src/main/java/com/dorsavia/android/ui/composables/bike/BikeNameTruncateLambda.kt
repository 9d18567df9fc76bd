package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.MutableState
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.bikes.database.Bike

// A lambda expression implementing (String) -> Unit interface
class BikeNameTruncateLambda(
    private val name: MutableState<String>,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val bike: Bike
) : (String) -> kotlin.Unit {
    /**
     * Caps the typed name at 25 characters and saves whatever the state holds afterwards.
     */
    override fun invoke(p1: String) {
        // The end index is counted in UTF-16 chars, so a surrogate pair at positions 24-25 can be
        // split.
        name.value = p1.run {
            // Slice our string off at 25 characters or the length of our string, whichever is shorter
            val endIndex = if (length < 25) length else 25
            substring(0..<endIndex)
        }
        // This sends the truncated value read back from the state, never the raw input.
        processUiAction(BikeSettingsAction.SaveBikeName(bike, name.value))
    }
}
