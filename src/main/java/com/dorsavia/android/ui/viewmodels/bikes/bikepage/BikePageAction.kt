/*
 * Lists the actions the bike page can send as a sealed class, so a `when` over them can be
 * exhaustive; each action carries the data its handling needs, such as a Bike, an Android Context
 * or an analytics CallToAction.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.content.Context
import analytics.event.CallToAction
import app.navigation.Screen
import com.dorsavia.android.repositories.CardType
import com.dorsavia.bikes.database.Bike

sealed class BikePageAction2 {
    data class NavigateToTab(val screen: Screen) : BikePageAction2()
    object DeleteBikeClicked : BikePageAction2()
    data class NavigateTo(val context: Context) : BikePageAction2()
    object DeleteBikeDialogDismissed : BikePageAction2()
    object DismissAddBikeSheet : BikePageAction2()
    data class ConnectToBike(val context: Context, val bike: Bike, val cta: CallToAction) : BikePageAction2()
    data class BikeDisconnectClicked(val bike: Bike, val cta: CallToAction) : BikePageAction2()
    /**
     * The Context is nullable and defaults to null, so this action can be sent with no Context at
     * all.
     */
    data class ScanPermissionsGranted(val context: Context? = null) : BikePageAction2()
    /**
     * Carries the same three fields as ConnectToBike, so the Context, bike and CallToAction of a
     * connect attempt can be passed on once permissions are granted.
     */
    data class ConnectPermissionsGranted(val context: Context, val bike: Bike, val cta: CallToAction) : BikePageAction2()
    object LockToggleClicked : BikePageAction2()
    object Refresh : BikePageAction2()
    /**
     * Names both the serial number and the card type of the card to remove.
     */
    data class RemoveCardClicked(val serialNumber: String, val infoCardKey: CardType) : BikePageAction2()
    object RenameBikeClicked : BikePageAction2()
    data class RenameBikeDialogOnValueChange(val name: String) : BikePageAction2()
    object RenameBikeDialogDismissed : BikePageAction2()
    /** The connect permissions' rationale was refused: the dialog closes. */
    object DismissPermissionRequest : BikePageAction2()
    data class DeleteBikeDialogConfirmed(val bike: Bike) : BikePageAction2()
    data class RenameBikeDialogConfirmed(val bike: Bike, val name: String) : BikePageAction2()
    /**
     * The URL is nullable, like releaseNotesUrl in BikeDetailsViewState.
     */
    data class WhatsNew(val releaseNotesUrl: String?) : BikePageAction2()
    /** An update-needed card's "Find a retailer": the store finder opens. */
    object GetSoftwareUpdates : BikePageAction2()
}
