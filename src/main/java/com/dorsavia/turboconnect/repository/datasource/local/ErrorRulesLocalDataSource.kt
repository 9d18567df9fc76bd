/*
 * Stores downloaded error categories and their rules in the SDK Room database, tagged with a
 * numeric version, and answers whether any rules or a given version are already stored. The
 * version string is parsed with toLong, so a non-numeric version throws NumberFormatException.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import androidx.room.withTransaction
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import com.dorsavia.turboconnect.model.diagnose.ErrorCategoryDTO
import com.dorsavia.turboconnect.model.diagnose.toErrorCategory
import com.dorsavia.turboconnect.model.diagnose.toErrorRule

internal class ErrorRulesLocalDataSource(
    private val sdkDatabase: SDKDatabase,
    private val errorCategoryDao: ErrorCategoryDao,
    private val errorRuleDao: ErrorRuleDao
) {

    suspend fun hasErrorRules() = errorCategoryDao.hasErrorRules()

    suspend fun hasVersion(version: String) = errorCategoryDao.hasVersion(version.toLong())

    suspend fun save(version: String, data: List<ErrorCategoryDTO>) {
        // Running in one Room transaction means that a failure on any category rolls back every
        // category and rule already inserted in this call.
        sdkDatabase.withTransaction {
            data.forEach {
                errorCategoryDao.insertOne(
                    it.toErrorCategory(version.toLong())
                ).run {
                    errorRuleDao.insertAll(
                        it.rules.map { rules -> rules.toErrorRule(this) }
                    )
                }
            }
        }
    }
}
