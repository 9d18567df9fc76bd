package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.bikes.database.Bike

/**
 * A lambda expression that sends a bike settings action for the given bike.
 */
class BikeSelectActionLambda(
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val bike: Bike
) : () -> Unit {
    /**
     * Every call sends DeleteBikeConfirmed for the captured bike; nothing else is done.
     */
    override fun invoke(): Unit = processUiAction(BikeSettingsAction.DeleteBikeConfirmed(bike))
}
