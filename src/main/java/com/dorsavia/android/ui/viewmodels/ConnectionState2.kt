package com.dorsavia.android.ui.viewmodels

/**
 * Success carries no data; a failure carries the connection that failed.
 */
sealed class ConnectionState2 {
    object NoInternetConnection : ConnectionState2()
    data class ConnectionFailure(
        val thirdPartyConnection: ThirdPartyConnection
    ) : ConnectionState2()
}
