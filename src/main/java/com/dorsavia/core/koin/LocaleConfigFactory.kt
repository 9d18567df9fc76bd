package com.dorsavia.core.koin

import android.content.res.Configuration
import com.dorsavia.core.locale.ConfigurationLocales
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Depends on the Configuration binding, such as the one from ConfigurationFactory.
 */
object LocaleConfigFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return ConfigurationLocales(scope.a(null, Configuration::class, null))
    }
}
