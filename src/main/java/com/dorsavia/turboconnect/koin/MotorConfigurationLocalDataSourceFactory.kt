/*
 * Koin definition for MotorConfigurationLocalDataSource. Its second argument is resolved by the
 * qualifier "assetsInputStreamFactory", and the other two by type alone.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.MotorConfigurationLocalDataSource
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val MotorConfigurationLocalDataSourceFactory: Definition<MotorConfigurationLocalDataSource> = {
    MotorConfigurationLocalDataSource(get(), get(named("assetsInputStreamFactory")), get())
}
