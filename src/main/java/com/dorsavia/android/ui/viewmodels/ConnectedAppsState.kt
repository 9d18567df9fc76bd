/*
 * Holds the connection state of three third-party services plus an optional account dialog, which
 * is null by default.
 */
package com.dorsavia.android.ui.viewmodels

data class ConnectedAppsState(
    val stravaConnectionState: ThirdPartyViewState = ThirdPartyViewState.values().first(),
    val wahooConnectionState: ThirdPartyViewState = ThirdPartyViewState.values().first(),
    val garminConnectionState: ThirdPartyViewState = ThirdPartyViewState.values().first(),
    val dialogState: AccountAction? = null
)
