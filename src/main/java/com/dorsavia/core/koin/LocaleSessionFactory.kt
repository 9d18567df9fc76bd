package com.dorsavia.core.koin

import com.dorsavia.core.locale.LocaleManager
import com.dorsavia.core.koin.LocaleProvider
import com.dorsavia.core.locale.LocaleSession
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Both the provider and the manager must resolve from the scope; the session receives them in that
 * order.
 */
object LocaleSessionFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return LocaleSession(
            scope.a(null, LocaleProvider::class, null),
            scope.a(null, LocaleManager::class, null)
        )
    }
}
