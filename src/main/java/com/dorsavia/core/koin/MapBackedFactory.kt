/*
 * Wraps a scope-resolved map of ViewModel classes to creator lambdas in a MapViewModelFactory.
 */
package com.dorsavia.core.koin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapBackedFactory : Function2<Scope, ParametersHolder, ViewModelProvider.Factory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModelProvider.Factory {
        // Koin matches this lookup by the Map class alone, because the generic arguments are
        // erased.
        return MapViewModelFactory(
            scope.get<Map<Class<out ViewModel>, () -> ViewModel>>()
        )
    }
}
