package com.dorsavia.core.koin

import android.net.ConnectivityManager
import org.koin.core.scope.Scope
import pf.a_2

object ConnectivityManagerFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        // A null system service throws here, so resolution fails right away.
        return b1.a_2.d_2.b(n4.a_2.M(scope), ConnectivityManager::class.java)!!
    }
}
