/*
 * Bulk inserts error rules and reads a single rule by id.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.error.ErrorRule

@Dao
interface ErrorRuleDao {

	/**
	 * Uses the default conflict strategy, which aborts on a duplicate key.
	 */
	@Insert
	fun insertAll(rules: List<ErrorRule>): List<Long>

	@Query("SELECT * FROM error_rules where id = :id")
	fun getRule(id: Long): ErrorRule

}
