/*
 * Koin definition that exposes the knownBikesDao property of the container's SDKDatabase.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.definition.Definition

internal val KnownBikesDaoDefinition: Definition<KnownBikesDao> = {
    get<SDKDatabase>().knownBikesDao
}
