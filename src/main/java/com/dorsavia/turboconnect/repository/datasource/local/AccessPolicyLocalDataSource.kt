/*
 * Passes access policy reads and batch inserts straight through to the Room-style DAO, adding no
 * logic of its own.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.AccessPolicyDao
import com.dorsavia.turboconnect.db.entity.AccessPolicy

class AccessPolicyLocalDataSource(private val accessPolicyDao: AccessPolicyDao) {
    suspend fun getAccessPolicies() = accessPolicyDao.getAccessPolicies()

    suspend fun insert(policies: List<AccessPolicy>) = accessPolicyDao.insert(policies)
}
