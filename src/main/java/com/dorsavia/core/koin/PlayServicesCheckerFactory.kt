/*
 * Builds the PlayServicesChecker as a PlayServicesCheckerImpl around the Context resolved from the
 * scope.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.android.PlayServicesChecker
import android.content.Context
import com.dorsavia.core.android.PlayServicesCheckerImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PlayServicesCheckerFactory : Function2<Scope, ParametersHolder, PlayServicesChecker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlayServicesChecker {
        // This is a plain typed lookup, so it throws if the scope can reach no Context definition.
        return PlayServicesCheckerImpl(scope.get<Context>())
    }
}
