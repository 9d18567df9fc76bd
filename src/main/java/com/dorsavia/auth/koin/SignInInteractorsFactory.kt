/*
 * Builds SignInInteractors with the users repository, Play Services provider and config resolved
 * by type, and state taken from the definition qualified SignInNavigationArgumentHolder.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.ui.SignInInteractors
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val SignInInteractorsFactory: Definition<SignInInteractors> = {
    SignInInteractors(
        usersRepository = get(),
        playServicesProvider = get(),
        config = get(),
        state = get(qualifier = named("SignInNavigationArgumentHolder"))
    )
}
