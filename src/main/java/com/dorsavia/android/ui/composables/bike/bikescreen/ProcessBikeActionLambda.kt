/*
 * Binds one bike to a no-argument callback. Each invocation forwards a DeleteBikeDialogConfirmed
 * action carrying that bike, so repeated calls send repeated confirmations.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.bikes.database.Bike

class ProcessBikeActionLambda(
    private val processUiAction: (BikePageAction2) -> Unit,
    private val bike: Bike
) : Function0<Unit> {
    override fun invoke() {
        processUiAction(
            BikePageAction2.DeleteBikeDialogConfirmed(
                bike = bike
            )
        )
    }
}
