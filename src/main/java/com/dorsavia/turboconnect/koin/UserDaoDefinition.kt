/*
 * Koin definition that exposes the userDao property of the container's SDKDatabase.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.UserDao
import org.koin.core.definition.Definition

internal val UserDaoDefinition: Definition<UserDao> = {
    get<SDKDatabase>().userDao
}
