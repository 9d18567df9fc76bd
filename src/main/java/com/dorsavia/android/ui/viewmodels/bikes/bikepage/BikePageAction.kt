package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.content.Context
import analytics.event.CallToAction
import navigation.Screen
import com.dorsavia.android.repositories.CardType
import com.dorsavia.bikes.database.Bike

/**
 * Every event the bike page can raise; being sealed lets a `when` over the actions cover each case
 * without an else branch.
 */
sealed class BikePageAction {
    data class NavigateToTab(val screen: Screen) : BikePageAction()
    object DeleteBikeClicked : BikePageAction()
    data class NavigateTo(val context: Context) : BikePageAction()
    object DeleteBikeDialogDismissed : BikePageAction()
    object DismissAddBikeSheet : BikePageAction()
    data class ConnectToBike(val context: Context, val bike: Bike, val cta: CallToAction) : BikePageAction()
    data class BikeDisconnectClicked(val bike: Bike, val cta: CallToAction) : BikePageAction()
    /**
     * The context defaults to null, so this can be raised without one.
     */
    data class ScanPermissionsGranted(val context: Context? = null) : BikePageAction()
    /**
     * Carries the same bike, context and call-to-action as ConnectToBike, so the connect attempt
     * can resume once permissions are granted.
     */
    data class ConnectPermissionsGranted(val context: Context, val bike: Bike, val cta: CallToAction) : BikePageAction()
    object LockToggleClicked : BikePageAction()
    object Refresh : BikePageAction()
    data class RemoveCardClicked(val serialNumber: String, val infoCardKey: CardType) : BikePageAction()
    object RenameBikeClicked : BikePageAction()
    data class RenameBikeDialogOnValueChange(val name: String) : BikePageAction()
    object RenameBikeDialogDismissed : BikePageAction()
    data class DeleteBikeDialogConfirmed(val bike: Bike) : BikePageAction()
    data class RenameBikeDialogConfirmed(val bike: Bike, val name: String) : BikePageAction()
    /**
     * The URL may be null when no release notes are available.
     */
    data class WhatsNew(val releaseNotesUrl: String?) : BikePageAction()
}
