/*
 * Supplies the Android Configuration to Koin from the scope's application context resources. As a
 * Function2 over Scope and ParametersHolder, it fits Koin's definition signature and ignores its
 * parameters.
 */
package com.dorsavia.core.koin

import android.content.res.Configuration
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConfigurationFactory : Function2<Scope, ParametersHolder, Configuration> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Configuration {
        return scope.androidContext().resources.configuration
    }
}
