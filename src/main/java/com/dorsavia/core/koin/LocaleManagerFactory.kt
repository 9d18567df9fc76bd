/*
 * Creates a LocaleManager from the CoreConfig in the scope. The object is internal, so only this
 * module can register it as a definition.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.CoreConfig
import com.dorsavia.core.locale.LocaleManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object LocaleManagerFactory : Function2<Scope, ParametersHolder, LocaleManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocaleManager {
        return LocaleManager(scope.get<CoreConfig>())
    }
}
