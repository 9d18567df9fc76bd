/*
 * Builds an AccountState from the resolved repository and the analytics settings held in the
 * resolved AuthConfig.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.ui.AccountState
import org.koin.core.definition.Definition

internal val AccountStateFactory: Definition<AccountState> = {
    AccountState(repository = get(), analyticsConfig = get<AuthConfig>().analyticsConfig)
}
