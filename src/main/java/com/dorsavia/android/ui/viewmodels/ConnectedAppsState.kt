package com.dorsavia.android.ui.viewmodels

data class ConnectedAppsState(
    val stravaConnectionState: ThirdPartyConnectionState = ThirdPartyConnectionState.values().first(),
    val wahooConnectionState: ThirdPartyConnectionState = ThirdPartyConnectionState.values().first(),
    val garminConnectionState: ThirdPartyConnectionState = ThirdPartyConnectionState.values().first(),
    val dialogState: AccountAction? = null
)
