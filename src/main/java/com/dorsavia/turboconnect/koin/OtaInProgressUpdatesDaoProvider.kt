/*
 * Koin definition that returns the otaInProgressUpdatesDao of whichever SDKDatabase the scope
 * resolves.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.OtaInProgressUpdatesDao
import org.koin.core.definition.Definition

internal val OtaInProgressUpdatesDaoProvider: Definition<OtaInProgressUpdatesDao> = {
    get<SDKDatabase>().otaInProgressUpdatesDao
}
