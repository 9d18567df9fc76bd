/*
 * Provides the system ConnectivityManager to Koin, looked up through ContextCompat using the
 * Android context held by the scope.
 */
package com.dorsavia.core.koin

import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConnectivityManagerFactory : Function2<Scope, ParametersHolder, ConnectivityManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectivityManager {
        // getSystemService returns null when the service is unavailable, and the !! turns that
        // into a NullPointerException at resolution time.
        return ContextCompat.getSystemService(scope.androidContext(), ConnectivityManager::class.java)!!
    }
}
