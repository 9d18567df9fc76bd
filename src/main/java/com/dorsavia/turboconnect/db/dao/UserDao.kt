/*
 * Stores users and finds the logged-in user, either once or as a flow.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorsavia.turboconnect.db.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class UserDao {

	/**
	 * REPLACE overwrites a user with the same key, and the call returns the row id.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun insertOne(user: User): Long
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun saveData(users: List<User>)
	@Update
	abstract suspend fun update(user: User)
	@Query("SELECT * FROM user WHERE auth_token = :email LIMIT 1")
	abstract suspend fun getUser(email: String): User?
	@Query("SELECT * FROM user WHERE _isLoggedIn = 1 LIMIT 1")
	abstract suspend fun getAuthenticatedUser(): User?

	fun authenticatedUserFlow(): Flow<User?> {
		// Room re-runs the query on any change to the user table. distinctUntilChanged drops
		// results equal to the previous one, including repeated nulls while no user is logged in.
		return getAuthenticatedUserFlow().distinctUntilChanged()
	}
	/**
	 * LIMIT 1 keeps a single row if several users are flagged as logged in.
	 */
	@Query("SELECT * FROM user WHERE _isLoggedIn = 1 LIMIT 1")
	abstract fun getAuthenticatedUserFlow(): Flow<User?>

	@Delete
	abstract suspend fun remove(user: User)

}
