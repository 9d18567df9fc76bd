/*
 * Assembles an OtaLocalDataSource for Koin from four DAOs resolved in the scope. They cover
 * firmware bundles, firmware data, OTA settings and in-progress updates.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.OtaLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OtaLocalDataSourceDefinition: (Scope, ParametersHolder) -> OtaLocalDataSource = { scope, _ ->
    OtaLocalDataSource(
        firmwareBundleDao = scope.get(),
        firmwareDataDao = scope.get(),
        otaSettingsDao = scope.get(),
        otaInProgressUpdatesDao = scope.get()
    )
}
