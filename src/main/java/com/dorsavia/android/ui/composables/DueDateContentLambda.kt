/*
 * Captures the arguments of a serviceDate call on tmp1 so it can later run as a function of
 * Composer and Int.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DueDateContentLambda(
    private val tmp1: BikeServiceDetailsScreen,
    private val isUpcoming: Boolean,
    private val dueDate: String,
    private val completionDate: String,
    private val changed: Int
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(composer: Composer?, int: Int?) {
        // The Int given to invoke is ignored, and the flags come from the captured changed value
        // with its lowest bit set.
        tmp1.serviceDate(isUpcoming, dueDate, completionDate, composer, updateChangedFlags(changed or 0b1))
    }
}
