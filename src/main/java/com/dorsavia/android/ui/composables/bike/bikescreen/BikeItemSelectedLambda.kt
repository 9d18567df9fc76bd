/*
 * Turns a no-argument click into a selection: invoking it hands the ScannedBike2 held by the
 * captured ScannedBikeState to onBikeSelected.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import app.bike.ScannedBike2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState

internal class BikeItemSelectedLambda(
    private val onBikeSelected: (ScannedBike2) -> Unit,
    private val item: ScannedBikeState
) : Function0<Unit> {
    override fun invoke() {
        onBikeSelected(item.bike)
    }
}
