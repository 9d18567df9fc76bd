/*
 * Converts a toggle's new Boolean into a RideRecordingChecked action for the bike and context
 * captured at construction, handing it to processUiAction synchronously on each change.
 */
package com.dorsavia.android.ui.composables.bike

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.bikes.database.Bike

internal class RideRecordingToggleHandler(
    private val context: Context,
    private val bike: Bike,
    private val processUiAction: (BikeSettingsAction) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        processUiAction(
            BikeSettingsAction.RideRecordingChecked(
                bike = bike,
                isChecked = p1,
                context = context,
            ),
        )
    }
}
