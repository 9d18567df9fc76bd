/*
 * Forwards user storage calls to UserDao with no added logic; getAuthenticatedUser reads the
 * authenticated user once, while authenticatedUser exposes it as a Flow.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.UserDao
import com.dorsavia.turboconnect.db.entity.User

import kotlinx.coroutines.flow.Flow

class UserLocalDataSource(private val dao: UserDao) {

    suspend fun add(user: User): Long = dao.insertOne(user)

    suspend fun getUser(email: String): User? = dao.getUser(email)

    suspend fun getAuthenticatedUser(): User? = dao.getAuthenticatedUser()

    suspend fun update(user: User) {
        dao.update(user)
    }

    suspend fun remove(user: User) {
        dao.remove(user)
    }

    fun authenticatedUser(): Flow<User?> = dao.authenticatedUserFlow()

}
