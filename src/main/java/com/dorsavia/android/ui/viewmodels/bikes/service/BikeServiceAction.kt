/*
 * User intents for the service screen, each mapped to one matching result.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

sealed interface BikeServiceAction {
    object CloseAction: BikeServiceAction
    object StoreFinderAction: BikeServiceAction
    data class ServiceLogPressed(val log: DisplayBikeServiceLog): BikeServiceAction
}
