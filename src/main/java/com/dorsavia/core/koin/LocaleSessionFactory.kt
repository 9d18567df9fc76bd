/*
 * Provides the LanguageTagProvider as a LocaleSession built from a LocaleListSource and a
 * LocaleManager, both resolved from the scope.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.locale.LanguageTagProvider
import com.dorsavia.core.locale.LocaleManager
import com.dorsavia.core.locale.LocaleListSource
import com.dorsavia.core.locale.LocaleSession
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LocaleSessionFactory : Function2<Scope, ParametersHolder, LanguageTagProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LanguageTagProvider {
        // Resolution fails unless both types are defined, for example through LocaleConfigFactory
        // and LocaleManagerFactory, which in turn need Configuration and CoreConfig.
        return LocaleSession(
            scope.get<LocaleListSource>(),
            scope.get<LocaleManager>()
        )
    }
}
