/*
 * Exposes locales as a LocaleListSource by wrapping the Configuration resolved from the scope in
 * ConfigurationLocales.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.locale.LocaleListSource
import android.content.res.Configuration
import com.dorsavia.core.locale.ConfigurationLocales
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LocaleConfigFactory : Function2<Scope, ParametersHolder, LocaleListSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocaleListSource {
        // Needs a Configuration definition, such as ConfigurationFactory's, reachable from this
        // scope.
        return ConfigurationLocales(scope.get<Configuration>())
    }
}
