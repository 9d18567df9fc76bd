/*
 * Models a connection as connected, connecting, without internet, or failed, where a failure
 * carries a ThirdPartyConnection.
 */
package com.dorsavia.android.ui.viewmodels

sealed class ConnectionState3 {
    object Connected : ConnectionState3()
    object Connecting : ConnectionState3()
    object NoInternetConnection : ConnectionState3()
    data class ConnectionFailure(
        val thirdPartyConnection: ThirdPartyConnection
    ) : ConnectionState3()
}
