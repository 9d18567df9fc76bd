package com.dorsavia.core.koin

import app.browser.SchedulerProvider
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Creates a new scheduler provider; the scope and parameters go unused.
 */
object UtilityFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return SchedulerProvider()
    }
}
