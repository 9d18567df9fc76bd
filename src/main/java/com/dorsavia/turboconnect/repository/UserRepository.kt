/*
 * Keeps the signed-in user in local storage and mirrors it as a state flow. login inserts or
 * updates a user by user name, logout expires the token, and refreshToken replaces it; those last
 * two do nothing when there is no current user.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.AccessToken
import com.dorsavia.turboconnect.db.entity.User
import com.dorsavia.turboconnect.model.auth.UserCredentials
import com.dorsavia.turboconnect.repository.datasource.local.UserLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class UserRepository(
    private val localDataSource: UserLocalDataSource,
    dispatchers: DispatcherProvider,
) {
    /**
     * Eagerly starts collecting as soon as the repository is built, but the value is null until
     * the first emission, so currentUser can read null early on.
     */
    private val authenticatedUserState: StateFlow<User?> =
        localDataSource.authenticatedUser().stateIn(dispatchers.default.scope, SharingStarted.Eagerly, null)

    suspend fun login(credentials: UserCredentials) {
        val user = localDataSource.getUser(credentials.userName)
        if (user != null) {
            localDataSource.update(user.copy(token = credentials.token))
        } else {
            // A new user stores the credentials' user name as its email, which is also the key
            // getUser looks up.
            localDataSource.add(User(email = credentials.userName, token = credentials.token))
        }
    }

    suspend fun logout() {
        val user = currentUser ?: return
        // The user row and the token stay stored; only expiresAt becomes 0.
        val userWithoutToken = user.copy(token = user.token.copy(expiresAt = 0))
        localDataSource.update(userWithoutToken)
    }

    val authenticatedUser: Flow<User?>
        get() = authenticatedUserState

    val currentUser: User?
        get() = authenticatedUserState.value

    suspend fun refreshToken(token: AccessToken) {
        val currentUser = currentUser ?: return
        localDataSource.update(currentUser.copy(token = token))
    }
}
