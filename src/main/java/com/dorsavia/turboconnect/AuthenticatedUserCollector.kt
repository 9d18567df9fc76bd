package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.repository.UserRepository
import org.koin.core.Koin

// Initializes the repositories whenever an authenticated user is emitted; the collection never completes.
internal suspend fun collectAuthenticatedUser(userRepository: UserRepository, koinApp: Koin) {
    // The handler is attached before any value arrives, so the first authenticated user already
    // triggers initialization.
    val authenticatedUser = userRepository.authenticatedUser
    val userAuthHandler = UserAuthHandler(koinApp)
    // This suspends for as long as the flow keeps emitting, so the caller's coroutine stays busy
    // until it is cancelled.
    authenticatedUser.collect(userAuthHandler)
}
