/*
 * Holds the arguments of a ListSection call so it can be replayed later as a (Composer, Int)
 * function, which re-runs the display settings list section with the same view state, modifier and
 * action callback.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsState

class DisplaySettingsContentLambda(
    private val screen: BikeDisplaySettingsScreen,
    private val viewState: DisplaySettingsState,
    private val modifier: Modifier,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored. The captured flags get bit 1 ORed in and pass through
     * updateChangedFlags before the call.
     */
    override fun invoke(composer: Composer, force: Int) {
        screen.ListSection(
            viewState,
            modifier,
            processUiAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
