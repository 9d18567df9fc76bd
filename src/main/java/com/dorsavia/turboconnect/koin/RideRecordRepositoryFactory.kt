/*
 * Koin definition that constructs RideRecordRepository from four dependencies resolved from the
 * scope by type, ignoring parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.RideRecordRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val RideRecordRepositoryFactory: Scope.(ParametersHolder) -> RideRecordRepository = { _ ->
    RideRecordRepository(
        get(),
        get(),
        get(),
        get(),
    )
}
