/*
 * Exposes the ErrorCategoryDao held by the SDKDatabase, so the database must itself be resolvable
 * from Koin first.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao
import org.koin.core.definition.Definition

internal val ErrorCategoryDaoDefinition: Definition<ErrorCategoryDao> = {
    get<SDKDatabase>().errorCategoryDao
}
