/*
 * Events of a third-party connection; the connect and disconnect outcomes each carry the affected
 * connection, while Dismissed and Idle carry nothing.
 */
package com.dorsavia.android.ui.viewmodels

sealed class ThirdPartyConnectionEvent {
    object Dismissed : ThirdPartyConnectionEvent()
    data class ThirdPartyConnectionSuccessful(
        val thirdPartyConnection: ThirdPartyConnection
    ) : ThirdPartyConnectionEvent()
    data class ThirdPartyFailedToConnect(
        val thirdPartyConnection: ThirdPartyConnection,
    ) : ThirdPartyConnectionEvent()
    data class FailedToDisconnect(
        val thirdPartyConnection: ThirdPartyConnection,
    ) : ThirdPartyConnectionEvent()
    object Idle : ThirdPartyConnectionEvent()
}
