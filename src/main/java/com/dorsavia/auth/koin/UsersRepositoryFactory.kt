package com.dorsavia.auth.koin

import com.dorsavia.auth.user.UsersRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Both UserAPI instances are resolved by qualifier, so "Unauthenticated" and "Authenticated"
 * bindings must exist or resolution fails.
 */
internal val UsersRepositoryFactory: Definition<UsersRepository> = {
    UsersRepository(
        userApi = get(qualifier = named("Unauthenticated")),
        userApiAuth = get(qualifier = named("Authenticated")),
        authService = get(),
        dispatchers = get(),
        authConfig = get(),
        profileStore = get(),
        networkMonitor = get(),
        encryptedPrefsStore = get()
    )
}
