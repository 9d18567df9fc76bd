package com.dorsavia.core.koin

import android.net.ConnectivityManager
import com.dorsavia.core.network.ConnectivityNetworkMonitor
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Needs a ConnectivityManager binding in the same scope, such as the one from
 * ConnectivityManagerFactory.
 */
object ConnectivityMonitorFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return ConnectivityNetworkMonitor(
            scope.a(null, ConnectivityManager::class, null)
        )
    }
}
