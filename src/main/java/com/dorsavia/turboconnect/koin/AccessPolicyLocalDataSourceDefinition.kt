package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.AccessPolicyLocalDataSource
import org.koin.core.definition.Definition

/**
 * Wraps only the DAO, so it shares the database's lifetime.
 */
val AccessPolicyLocalDataSourceDefinition: Definition<AccessPolicyLocalDataSource> = {
    AccessPolicyLocalDataSource(
        dao = get(),
    )
}
