/*
 * Koin definition that builds an AccessPolicyLocalDataSource, resolving its access policy DAO from
 * the container when the lambda runs.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.AccessPolicyLocalDataSource
import org.koin.core.definition.Definition

internal val AccessPolicyLocalDataSourceDefinition: Definition<AccessPolicyLocalDataSource> = {
    AccessPolicyLocalDataSource(
        accessPolicyDao = get(),
    )
}
