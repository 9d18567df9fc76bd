package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.UserDao
import org.koin.core.definition.Definition

/**
 * The DAO comes from the shared SDKDatabase, so that database must be bound.
 */
val UserDaoDefinition: Definition<UserDao> = {
    get<SDKDatabase>().getUserDao()
}
