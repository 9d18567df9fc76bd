/*
 * Lists the actions the bike scan screen can send, each as a sealed subtype so that handlers can
 * match all of them. Actions that select or add a bike, accept a permission rationale or observe
 * signal strength carry an Android Context. Actions on a particular bike carry the Bike they
 * target.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import android.content.Context
import com.dorsavia.bikes.database.Bike
import analytics.event.CallToAction

sealed class BikeScanAction {
    object BikeScanStarted : BikeScanAction()
    data class RenameBikeClicked(val bike: Bike) : BikeScanAction()
    data class RenameBikeDialogOnValueChange(val name: String) : BikeScanAction()
    data class RenameBikeDialogConfirmed(val bike: Bike, val name: String) : BikeScanAction()
    object RenameBikeDialogDismissed : BikeScanAction()
    data class DeleteBikeClicked(val bike: Bike) : BikeScanAction()
    data class DeleteBikeConfirmed(val bike: Bike) : BikeScanAction()
    object DismissBikeDialog : BikeScanAction()
    object RetryClicked : BikeScanAction()
    data class BikeSelected(val bike: Bike, val context: Context) : BikeScanAction()
    /**
     * Holds the same data as BikeSelected, but context is declared first, so positional
     * construction must follow this order.
     */
    data class BikeSelectPermissionRationaleAccepted(
        val context: Context,
        val bike: Bike,
    ) : BikeScanAction()
    data class AddBikeClicked(val context: Context) : BikeScanAction()
    data class AddBikePermissionRationaleAccepted(
        val context: Context
    ) : BikeScanAction()
    data class ObserveSignalStrength(val context : Context) : BikeScanAction()
    data class BikeDisconnectClicked(val bike: Bike, val cta : CallToAction) : BikeScanAction()
}
