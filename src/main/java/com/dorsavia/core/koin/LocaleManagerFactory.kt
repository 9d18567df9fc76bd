package com.dorsavia.core.koin

import com.dorsavia.core.CoreConfig
import com.dorsavia.core.locale.LocaleManager
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Builds the locale manager from the CoreConfig in the scope, which must be registered.
 */
object LocaleManagerFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return LocaleManager(scope.a(null, CoreConfig::class, null))
    }
}
