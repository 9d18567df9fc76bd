/*
 * Lists the outcomes a third-party connection flow can report: connect and disconnect results,
 * enabled status, loading, navigation and dialog requests. Most cases carry the
 * ThirdPartyConnection involved.
 */
package com.dorsavia.android.ui.viewmodels

sealed class ThirdPartyConnectionState {
    data class ConnectionFailure(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionState()
    data class ConnectionSuccessful(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionState()
    data class DisconnectFailure(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionState()
    /**
     * The object cases carry no data; each is a singleton, so repeated emissions are equal values.
     */
    object DisconnectSuccessful : ThirdPartyConnectionState()
    object ConnectionCancelled : ThirdPartyConnectionState()
    /**
     * Pairs a connection with its enabled flag in a single state value.
     */
    data class EnabledThirdPartyConnection(
        val thirdPartyConnection: ThirdPartyConnection,
        val isEnabled: Boolean
    ) : ThirdPartyConnectionState()
    data class LoadingThirdPartyConnection(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionState()
    object ThirdPartyConnectionLoaded : ThirdPartyConnectionState()
    data class NavigateToThirdPartyScreen(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionState()
    object NavigateBack : ThirdPartyConnectionState()
    object DismissDialog : ThirdPartyConnectionState()
    data class ShowDisconnectDialog(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionState()
    object Refresh : ThirdPartyConnectionState()
}
