/*
 * Builds CreateAccountInteractors from three dependencies that Koin resolves by each constructor
 * parameter's type, without qualifiers.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.ui.CreateAccountInteractors
import org.koin.core.definition.Definition

internal val CreateAccountInteractorsFactory: Definition<CreateAccountInteractors> = {
    CreateAccountInteractors(
        get(),
        get(),
        get()
    )
}
