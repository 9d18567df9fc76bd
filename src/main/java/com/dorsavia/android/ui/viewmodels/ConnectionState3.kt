package com.dorsavia.android.ui.viewmodels

/**
 * Only ConnectionFailure carries data: the ThirdPartyConnection that failed to connect.
 */
sealed class ConnectionState3 {
    object Idle : ConnectionState3()
    object Connecting2 : ConnectionState3()
    object Connected2 : ConnectionState3()
    data class ConnectionFailure(
        val thirdPartyConnection: ThirdPartyConnection
    ) : ConnectionState3()
}
