/*
 * Builds UsersRepository from eight dependencies, where only the two user APIs are picked by
 * qualifier, Unauthenticated and Authenticated, and the other six resolve by parameter type alone.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.user.UsersRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val UsersRepositoryFactory: Definition<UsersRepository> = {
    UsersRepository(
        usersAPIUnauthenticated = get(qualifier = named("Unauthenticated")),
        usersAPI = get(qualifier = named("Authenticated")),
        profileSource = get(),
        dispatchers = get(),
        authManager = get(),
        profileStore = get(),
        profileSettings = get(),
        connectivity = get()
    )
}
