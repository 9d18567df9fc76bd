package com.dorsavia.android.ui.composables.bike.bikeownership

import androidx.compose.runtime.Composer
import composeutils.ComposeRuntimeHelpers

// Recomposition callback that runs LoadingIndicator again with the saved change flags.
class LoadingIndicatorLambda(
    private val receiver: BikeOwnershipScreen,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The incoming changedFlags are ignored; the flags captured at construction are reused,
        // with bit 0 set before being passed on.
        receiver.LoadingIndicator(
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 0b1)
        )
    }
}
