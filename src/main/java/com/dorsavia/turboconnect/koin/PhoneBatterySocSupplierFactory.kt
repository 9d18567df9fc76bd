/*
 * Creates a PhoneBatterySocSupplier bound to the resolving scope, so its later lookups use that
 * same scope.
 */
package com.dorsavia.turboconnect.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PhoneBatterySocSupplierFactory = { scope: Scope, _: ParametersHolder ->
    PhoneBatterySocSupplier(scope)
}
