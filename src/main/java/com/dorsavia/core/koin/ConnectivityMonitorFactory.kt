/*
 * Builds the NetworkMonitor as a ConnectivityNetworkMonitor wrapping a ConnectivityManager
 * resolved from the same Koin scope. The parameters are unused.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.network.NetworkMonitor
import android.net.ConnectivityManager
import com.dorsavia.core.network.ConnectivityNetworkMonitor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConnectivityMonitorFactory : Function2<Scope, ParametersHolder, NetworkMonitor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkMonitor {
        // Resolution fails unless a ConnectivityManager definition, such as the one
        // ConnectivityManagerFactory makes, is reachable from this scope.
        return ConnectivityNetworkMonitor(
            scope.get<ConnectivityManager>()
        )
    }
}
