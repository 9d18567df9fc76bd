/*
 * Click handler bound to one bike: invoking it passes the Bike inside the captured BikeState to
 * onRenameBikeClicked.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.bikes.database.Bike

internal class RenameScanBikeClickLambda(
    private val onRenameBikeClicked: (Bike) -> Unit,
    private val bikeState: BikeState
) : Function0<Unit> {
    override fun invoke() {
        onRenameBikeClicked(bikeState.bike)
    }
}
