package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Composable lambda function for the content associated with the pending requirement countdown sections
 *
 * @receiver instance of the receiver to which this composable lambda 'extends'
 * @param requirement the name of the requirement
 * @param daysLeft the number of days until the next required service
 * @param changed bitfield value containing the changed value in the underlying class
 */
private class RequirementCountdownContent(
    private val receiver: BikeServiceDetailsScreen,
    private val requirement: String,
    private val daysLeft: Int?,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Setting bit 1 forces dueStatus to run; daysLeft may be null and is passed through unchanged.
     */
    override fun invoke(composer: Composer, unused1: Int) {
        with(receiver) {
            dueStatus(
                updateChangedFlags(changed or 1),
                composer,
                daysLeft,
                requirement
            )
        }
    }
}
