/*
 * Koin definition that builds a UserLocalDataSource from one dependency resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.UserLocalDataSource
import org.koin.core.definition.Definition

internal val UserLocalDataSourceFactory: Definition<UserLocalDataSource> = {
    UserLocalDataSource(get())
}
