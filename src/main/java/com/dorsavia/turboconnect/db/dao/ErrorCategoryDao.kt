/*
 * Stores error categories and answers whether a category version or any error rule is present.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.error.ErrorCategory

@Dao
interface ErrorCategoryDao {

	/**
	 * IGNORE leaves an existing conflicting row untouched, and Room then returns -1 instead of a
	 * row id.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	suspend fun insertOne(category: ErrorCategory): Long

	@Query("SELECT active_error_version FROM error_category WHERE error_category.active_error_version = :version LIMIT 1")
	suspend fun hasVersion(version: Long): Boolean
	/**
	 * True when error_rules holds at least one row.
	 */
	@Query("SELECT exists(SELECT 1 FROM error_rules)")
	suspend fun hasErrorRules(): Boolean

}
