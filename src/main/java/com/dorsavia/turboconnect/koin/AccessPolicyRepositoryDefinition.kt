/*
 * Koin definition that builds the AccessPolicyRepository from an access policy local data source
 * and a JSON serializer, both resolved from the container.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.AccessPolicyRepository
import org.koin.core.definition.Definition

internal val AccessPolicyRepositoryDefinition: Definition<AccessPolicyRepository> = {
    AccessPolicyRepository(
        accessPolicyLocalDataSource = get(),
        jsonSerializer = get(),
    )
}
