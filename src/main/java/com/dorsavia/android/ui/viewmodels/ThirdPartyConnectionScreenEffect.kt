package com.dorsavia.android.ui.viewmodels

/**
 * NoInternetConnection carries no data; a failure carries the connection that failed.
 */
sealed class ThirdPartyConnectionScreenEffect {
    object NoInternetConnection : ThirdPartyConnectionScreenEffect()
    data class ConnectionFailure(
        val thirdPartyConnection: ThirdPartyConnection
    ) : ThirdPartyConnectionScreenEffect()
}
