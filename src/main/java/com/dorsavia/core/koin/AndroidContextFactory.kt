package com.dorsavia.core.koin

import android.content.Context
import com.dorsavia.core.android.PlayServicesCheckerImpl
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Builds the Play Services checker from the Context in the scope; the parameters are ignored.
 */
object AndroidContextFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return PlayServicesCheckerImpl(scope.a<Context>(null, Context::class, null))
    }
}
