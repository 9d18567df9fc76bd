/*
 * Room access to the cached access policy list: a replacing bulk insert and a read of every cached
 * row.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.AccessPolicy

@Dao
interface AccessPolicyDao {

	/**
	 * A row whose primary key already exists is overwritten.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(accessPolicies: List<AccessPolicy>)

	@Query("SELECT * FROM access_policy_list_cache;")
	suspend fun getAccessPolicies(): List<AccessPolicy>

}
